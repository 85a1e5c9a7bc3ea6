/*
 * Holds one journey's data as a serializable bean: departure and arrival cities (each as a code
 * and a name), start and end dates as text, two budget figures, reason, project code, several
 * integer codes, apply identifiers and a traveller list. Every getter returns its field as stored,
 * and every setter overwrites it with no checks, so the values are only as consistent as the code
 * that fills them in. The nested TravellerModel carries each traveller's name, phone, bought way
 * and bought date, and its instances live in the travellers list.
 */
package com.veltezo.tnbt.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes the travellers list and each TravellerModel in it.
 */
public class JourneyInfo implements Serializable{

    /**
     * Static, so one value is shared by every JourneyInfo, and Java serialization neither writes
     * nor restores it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

           /**
            * Like every primitive field here it reads 0 until set, which cannot be told apart from
            * an explicit 0.
            */
           private int journeyNo;
           /**
            * City codes and city names are separate fields, and setting one never updates its
            * pair, so callers must keep each code and name matching.
            */
           private String deptCityCode;
           private String arrCityCode;
           private String deptCity;
           private String arrCity;
           /**
            * Dates stay plain strings: nothing parses them or checks that startDate comes before
            * endDate.
            */
           private String startDate;
           private String endDate;
           private int journeyWay;
           /**
            * The two budgets are independent doubles, and no code here keeps avaliableBudget at or
            * below travelBudget; double arithmetic on them can also pick up rounding error, e.g.
            * 0.1 + 0.2 gives 0.30000000000000004.
            */
           private double travelBudget;
           private double avaliableBudget;
           private String travelReason;
           private String projectCode;
           /**
            * productCategory, boughtWay, status and journeyWay are raw int codes, and their
            * setters accept any value, negatives included.
            */
           private int productCategory;
           private int boughtWay;
           private int status;
           private String boughtDate;
           private int applyOrderId;
           private String batchId;//多城市id
           private String companyId;
           private String applyCode;
           private String applyName;
           /**
            * Null until setTravellers runs, so readers must handle null as well as an empty list.
            */
           private List<TravellerModel> travellers;
           /**
            * The field is named isSelected but its accessors are isSelected/setSelected, so
            * accessor-based mapping sees a property called selected while field-based mapping sees
            * isSelected.
            */
           private boolean isSelected;

           public boolean isSelected() {
              return isSelected;
           }

           public void setSelected(boolean selected) {
              isSelected = selected;
           }

           public String getBatchId() {
              return batchId;
           }

           public void setBatchId(String batchId) {
              this.batchId = batchId;
           }

           public int getJourneyWay() {
              return journeyWay;
           }

           public void setJourneyWay(int journeyWay) {
              this.journeyWay = journeyWay;
           }

           public String getDeptCity() {
              return deptCity;
           }

           public void setDeptCity(String deptCity) {
              this.deptCity = deptCity;
           }

           public String getDeptCityCode() {
              return deptCityCode;
           }

           public void setDeptCityCode(String deptCityCode) {
              this.deptCityCode = deptCityCode;
           }

           public String getArrCity() {
              return arrCity;
           }

           public void setArrCity(String arrCity) {
              this.arrCity = arrCity;
           }

           public String getArrCityCode() {
              return arrCityCode;
           }

           public void setArrCityCode(String arrCityCode) {
              this.arrCityCode = arrCityCode;
           }

           public String getStartDate() {
              return startDate;
           }

           public void setStartDate(String startDate) {
              this.startDate = startDate;
           }

           public String getEndDate() {
              return endDate;
           }

           public void setEndDate(String endDate) {
              this.endDate = endDate;
           }

           public double getTravelBudget() {
              return travelBudget;
           }

           public void setTravelBudget(double travelBudget) {
              this.travelBudget = travelBudget;
           }

           public double getAvaliableBudget() {
              return avaliableBudget;
           }

           public void setAvaliableBudget(double avaliableBudget) {
              this.avaliableBudget = avaliableBudget;
           }

           public String getTravelReason() {
              return travelReason;
           }

           public void setTravelReason(String travelReason) {
              this.travelReason = travelReason;
           }

           public String getProjectCode() {
              return projectCode;
           }

           public void setProjectCode(String projectCode) {
              this.projectCode = projectCode;
           }

           public int getProductCategory() {
              return productCategory;
           }

           public void setProductCategory(int productCategory) {
              this.productCategory = productCategory;
           }

           public int getBoughtWay() {
              return boughtWay;
           }

           public void setBoughtWay(int boughtWay) {
              this.boughtWay = boughtWay;
           }

           public int getStatus() {
              return status;
           }

           public void setStatus(int status) {
              this.status = status;
           }

           public String getBoughtDate() {
              return boughtDate;
           }

           public void setBoughtDate(String boughtDate) {
              this.boughtDate = boughtDate;
           }

           public int getApplyOrderId() {
              return applyOrderId;
           }

           public void setApplyOrderId(int applyOrderId) {
              this.applyOrderId = applyOrderId;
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

           public String getApplyName() {
              return applyName;
           }

           public void setApplyName(String applyName) {
              this.applyName = applyName;
           }

           public List<TravellerModel> getTravellers() {
              return travellers;
           }

           /**
            * Stores the caller's list itself, and getTravellers hands back that same object, so
            * edits through either reference show up in both.
            */
           public void setTravellers(List<TravellerModel> travellers) {
              this.travellers = travellers;
           }

           public int getJourneyNo() {
              return journeyNo;
           }

           public void setJourneyNo(int journeyNo) {
              this.journeyNo = journeyNo;
           }

           /**
            * Non-static inner class: each instance holds a hidden reference to a JourneyInfo, so
            * it can only be built from an existing journey, e.g. journey.new TravellerModel(), and
            * serializing it also serializes that journey.
            */
           public class TravellerModel implements Serializable {

              /**
               * Unlike the outer class, this field is per instance rather than static, so Java
               * serialization includes it with each traveller.
               */
              public ChangeQuickRedirect changeQuickRedirect;

              /**
               * 出行人姓名
               */
              private String travellerName;
              /**
               * 手机号
               */
              private String phone;
              /**
               * 交易方式
               */
              private int boughtWay;
              /**
               * 购买日期
               */
              private String boughtDate;

              public String getTravellerName() {
                 return travellerName;
              }

              public void setTravellerName(String travellerName) {
                 this.travellerName = travellerName;
              }

              public String getPhone() {
                 return phone;
              }

              public void setPhone(String phone) {
                 this.phone = phone;
              }

              public int getBoughtWay() {
                 return boughtWay;
              }

              /**
               * Holds its own boughtWay and boughtDate, separate from the journey-level fields of
               * the same names; nothing copies one into the other.
               */
              public void setBoughtWay(int boughtWay) {
                 this.boughtWay = boughtWay;
              }

              public String getBoughtDate() {
                 return boughtDate;
              }

              public void setBoughtDate(String boughtDate) {
                 this.boughtDate = boughtDate;
              }
           }
}
