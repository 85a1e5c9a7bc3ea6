/*
 * Carries a token record on top of the shared TNBTBaseResponse fields: ids, token text, an expired
 * number, an add time and an idDel number, each paired with a boolean set flag. The flags are
 * independent fields with their own accessors. Writing a value never flips its flag, and writing a
 * flag never touches the value, so a caller that relies on the flags must set both.
 */
package com.veltezo.tnbt.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Static, so it is shared by all instances and skipped by Java serialization.
 */
public class NewTokenInfo extends TNBTBaseResponse implements Serializable {
          public static ChangeQuickRedirect changeQuickRedirect;

           /**
            * id, idDel and expired are ints that read 0 until set; the boolean flags read false
            * until set.
            */
           private int id;
           private int idDel;
           private String employeeId;
           private String companyId;
           private String token;
           /**
            * expired is a bare int; nothing here converts it to a time or compares it with
            * addTime, which stays a string.
            */
           private int expired;
           private String addTime;
           private String applyCode;
           private boolean setId;
           private boolean setEmployeeId;
           private boolean setCompanyId;
           private boolean setApplyCode;
           private boolean setToken;
           private boolean setExpired;
           private boolean setIsDel;
           private boolean setAddTime;

           public int getId() {
              return id;
           }

           public void setId(int id) {
              this.id = id;
           }

           public String getEmployeeId() {
              return employeeId;
           }

           public void setEmployeeId(String employeeId) {
              this.employeeId = employeeId;
           }

           public String getCompanyId() {
              return companyId;
           }

           public void setCompanyId(String companyId) {
              this.companyId = companyId;
           }

           public String getApplyCode() {
              return applyCode;
           }

           public void setApplyCode(String applyCode) {
              this.applyCode = applyCode;
           }

           public String getToken() {
              return token;
           }

           /**
            * setToken(String) writes the token text, while setSetToken(boolean) writes the flag;
            * the two names differ only by the doubled prefix, so pick carefully.
            */
           public void setToken(String token) {
              this.token = token;
           }

           public int getExpired() {
              return expired;
           }

           public void setExpired(int expired) {
              this.expired = expired;
           }

           public int getIdDel() {
              return idDel;
           }

           /**
            * The value is named idDel, but its flag is named setIsDel with accessors isSetIsDel
            * and setSetIsDel, so search for both spellings when changing either one.
            */
           public void setIdDel(int idDel) {
              this.idDel = idDel;
           }

           public String getAddTime() {
              return addTime;
           }

           public void setAddTime(String addTime) {
              this.addTime = addTime;
           }

           /**
            * Under bean naming, isSetId/setSetId expose a boolean property setId next to the int
            * property id.
            */
           public boolean isSetId() {
              return setId;
           }

           public void setSetId(boolean setId) {
              this.setId = setId;
           }

           public boolean isSetEmployeeId() {
              return setEmployeeId;
           }

           public void setSetEmployeeId(boolean setEmployeeId) {
              this.setEmployeeId = setEmployeeId;
           }

           public boolean isSetCompanyId() {
              return setCompanyId;
           }

           public void setSetCompanyId(boolean setCompanyId) {
              this.setCompanyId = setCompanyId;
           }

           public boolean isSetApplyCode() {
              return setApplyCode;
           }

           public void setSetApplyCode(boolean setApplyCode) {
              this.setApplyCode = setApplyCode;
           }

           public boolean isSetToken() {
              return setToken;
           }

           public void setSetToken(boolean setToken) {
              this.setToken = setToken;
           }

           public boolean isSetExpired() {
              return setExpired;
           }

           public void setSetExpired(boolean setExpired) {
              this.setExpired = setExpired;
           }

           public boolean isSetIsDel() {
              return setIsDel;
           }

           public void setSetIsDel(boolean setIsDel) {
              this.setIsDel = setIsDel;
           }

           public boolean isSetAddTime() {
              return setAddTime;
           }

           public void setSetAddTime(boolean setAddTime) {
              this.setAddTime = setAddTime;
           }
}
