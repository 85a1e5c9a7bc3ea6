/*
 * Carries no fields, so an instance conveys nothing beyond its own type.
 */
package com.veltezo.app.model.event;

public class LoginActivityCloseEvent {
}
