/*
 * Data holder for a phone-call request that carries only the number.
 */
package com.veltezo.tnbt.rn.model;

public class CallPhoneRequest {
	public String number;
}
