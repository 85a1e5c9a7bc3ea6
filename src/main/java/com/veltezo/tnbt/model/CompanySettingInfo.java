/*
 * Holds a company's travel-policy settings as plain fields, each with a getter and setter,
 * covering approval flow, travel standards, insurance, service fees, cost centers and display
 * switches. Nothing is computed or validated: setters store their argument as given and getters
 * return it unchanged. Switches are ints rather than booleans, so a field never set reads 0, which
 * for the documented 0/1 switches is the off or unused case. Insurance choices are typed as plain
 * Strings, so this class does no parsing of their contents, and any String field reads null until
 * set.
 */
package com.veltezo.tnbt.model;

import java.io.Serializable;

/**
 * @ClassName: CompanySettingInfo
 */
public class CompanySettingInfo extends TNBTBaseResponse implements Serializable {


	/** 参与审批人类型 0:关键人;1:rd分派员工  */
	private int approvalApproverType;
	/** 审批后是否在机票详情页互斥酒店预订0: 不做处理;1:审批通过后,若酒店未支付则锁住;若已支付则不锁住。
	2 审批未通过后,酒店互斥去掉。  */
	private int approvalProductKind;
	/** 总开关 0:关闭; 1:开启  */
	private int approvalEnable;
	/** 审批过期周期   */
	private int approvalExpire;
    /**
     * 审批类型：0单人，1多人，2跨境往返
     */
    private int approvalKind;
    /** 审批类型名称 */
    private String approvalKindName;
    /** 1:单级;2:双级 */
    private int approvalLevel;
    /** 1:顺序审批;2:逆序审批 */
    private int approvalMode;
    /** 标准适用规则  -- 二次费用说明 */        
    private int travelStandardUsedMode;
    /** 增值税，火车票保底 最大 是否报销 */        
    private int trafficFundsBottom; 
    /** 区划重复性  0:地市复用;1:区县复用 */        
    private int districtRepeatMode;
    /** 是否占用  0:不占用;1:占用  */         
    private int canUsedCounty;
    /** 区县标准使用产品  0:不使用;1:使用*/         
    private int canUsedDistrict;
    /** 标准适用规则 -- 二次费用说明*/
    private int prcFlightApprovalUsedRule;
    /** 标准适用规则 -- 二次费用说明*/
    private int intlFlightApprovalUsedRule;
    /**
     * Undocumented int with no range enforced here; reads 0 until setUidType is called.
     */
    private int uidType;
    /** 改签、签转是否需要审批  0:需要审批; 1:沿用原申请单审批*/
    private int endorseApprovalProductKind;
    /** 是否开启事前单据审批  1: 开启, 0: 不开启 */
    private int isEnableBeforehandApproval;
    /** 混合申请跟随预订人员审批默认首选审批流配置 0:关闭;1:开启 */
    // 混合申请单审批流
    private int ifFollowBookApprover;
    /** 改签、签转是否需要审批  1:开启审批;0:关闭审批*/
    private int endorseApprovalLevel;
    /** 开启事前单据审批-审批时效类型 
    	 *  1:复用出行人单据审批;0:选择审批人*/  
    private int beforehandApprovalCheckRule;
    /**
     * Int id, distinct from the String companyId; the class never relates the two, and they cannot
     * be compared directly because their types differ.
     */
    private int id;
    /** 公司id  */
    private String companyId;
    /** 保险险种限制  开关: 1:开启; 0:不开启 */
    private int insFlightAccLimit;
    /** 选择险种及保费金额  值为Map<主险种名称:主险种金额,副险种名称1:副险种金额1...>	 */
    private String insFlightAccKind;
    /** 开启起飞延误提醒  开关: 1:开启; 0:不开启 */
    private int insFlightDelayLimit;
    /** 选择险种及保费金额  取值: 5000,10000,20000 （元）  保费金额  
        								保险选择保区规则
        								为阶梯状: 航程内选择 5000元险种+航程外++++
        								为水平状: 航程内选择一档所有保险不同的保费 
        								(5000元险种块+10000元延误险) + 航程外++++ */
    private String insFlightDelayKind;
    /** 其中  Key为5000,10000,20000, Value为具体保费金额	 */
    private String insFlightDelayKindPrice;
    /** key为保险主险种名称,value为保险主险种金额 */
    private String insFlightAccKindPrice;
    /** 建议保险配置 
        Map<保险类别, 保险类别下保险详情>	 */
    private String insSetting;
    /** 保险险种限制  开关: 1:开启; 0:不开启 */
    private int insTrainAccLimit;
    /** 选择险种及保费金额  值为Map<主险种名称:主险种金额,副险种名称1:副险种金额1...>	 */
    private String insTrainAccKind;
    /** key为保险主险种名称,value为保险主险种金额 */
    private String insTrainAccKindPrice;
    /**
     * Undocumented int; this class keeps no value set for it, and it reads 0 until set.
     */
    private int payType;
    /**服务费按百分比 机票*/
    private double flightSerfeePct;
    /**服务费按百分比 酒店*/
    private double hotelSerfeePct;
    /** 预算跨境显示 0:工作日; 1:一直显示, 2:不显示  */
    private int costCrossSelect;
    /**
     * Undocumented int flag, passed through its accessors unchanged and 0 until set.
     */
    private int flightPermitAutoOccupy;
    /**
                 * 机票放行时刻
     */
    private String flightReleaseTime;
    /** 标准适用规则 */
    private int flightExceedStandardRule;

    /**
     * Train counterpart of flightExceedStandardRule; the two are stored independently, and its
     * accessors sit at the end of the class.
     */
    private int trainExceedStandardRule;

    /**
     * Kept as a String, not a parsed date, so its format is whatever the setter received; nothing
     * checks its order against updateTime.
     */
    private String addTime;
    
    /**
     * Unparsed String like addTime; null until set.
     */
    private String updateTime;
    
    /**
     * This and the next two undocumented int flags behave like the other switches: no range check,
     * and 0 until set.
     */
    private int    displayNoDiscount;
    
    private int    protocolFlight;
    
    private int    displayHighProtocol;

    /**
     * 开启成本中心 0:关闭;1:开启
     */
    private int enableCostcenter;

    /**
     * 成本中心层级
     */
    private int costcenterLevel;

    /**
     * 成本中心是否必填 1:是, 0:否
     */
    private int costcenterRequired;

    /**
     * 火车票绿色通道 0:关闭;1:开启
     */
    private int isDisplayTransfer;

    /**
     * 是否显示联运
     */
    private int isDisplayThrough;


	/**
	 * Returns the raw code; the three documented cases are not enforced, so any int the setter
	 * received comes back unchanged.
	 */
	public int getApprovalProductKind() {
		return approvalProductKind;
	}
	public void setApprovalProductKind(int approvalProductKind) {
		this.approvalProductKind = approvalProductKind;
	}
	/**
	 * Reads a field declared just after this setter; Java lets methods reference instance fields
	 * declared later in the class body.
	 */
	public int getPrcTrainApprovalUsedRule() {
		return prcTrainApprovalUsedRule;
	}
	public void setPrcTrainApprovalUsedRule(int prcTrainApprovalUsedRule) {
		this.prcTrainApprovalUsedRule = prcTrainApprovalUsedRule;
	}
	/**
	 * Like the other approval-used-rule ints, this is a bare value with no range check; its
	 * position between accessors has no effect on initialization.
	 */
	private int prcTrainApprovalUsedRule;
	public int getPrcHotelApprovalUsedRule() {
		return prcHotelApprovalUsedRule;
	}
	public void setPrcHotelApprovalUsedRule(int prcHotelApprovalUsedRule) {
		this.prcHotelApprovalUsedRule = prcHotelApprovalUsedRule;
	}
	/**
	 * Declared between accessors like prcTrainApprovalUsedRule; it starts at 0 regardless of where
	 * it appears.
	 */
	private int prcHotelApprovalUsedRule;
	public int getPrcFlightApprovalUsedRule() {
		return prcFlightApprovalUsedRule;
	}
	public void setPrcFlightApprovalUsedRule(int prcFlightApprovalUsedRule) {
		this.prcFlightApprovalUsedRule = prcFlightApprovalUsedRule;
	}
	public int getIntlFlightApprovalUsedRule() {
		return intlFlightApprovalUsedRule;
	}
	public void setIntlFlightApprovalUsedRule(int intlFlightApprovalUsedRule) {
		this.intlFlightApprovalUsedRule = intlFlightApprovalUsedRule;
	}
    /**
     * Returns an int rather than a boolean, so callers compare against 1; an unset value reads 0,
     * the not-enabled case.
     */
    public int getIsEnableBeforehandApproval() {
        return isEnableBeforehandApproval;
    }
    public void setIsEnableBeforehandApproval(int isEnableBeforehandApproval) {
        this.isEnableBeforehandApproval = isEnableBeforehandApproval;
    }
    /**
     * The field doc ties this rule to the beforehand-approval switch, but nothing here links them:
     * it can hold 1 even while isEnableBeforehandApproval is 0.
     */
    public int getBeforehandApprovalCheckRule() {
        return beforehandApprovalCheckRule;
    }
    public void setBeforehandApprovalCheckRule(int beforehandApprovalCheckRule) {
        this.beforehandApprovalCheckRule = beforehandApprovalCheckRule;
    }
    /**
     * Polarity differs from endorseApprovalLevel. Here 0 means approval is needed, while there 1
     * means approval is on, so two unset fields reading 0 give "approval needed" from this one and
     * "approval off" from the other.
     */
    public int getEndorseApprovalProductKind() {
		return endorseApprovalProductKind;
	}
	public void setEndorseApprovalProductKind(int endorseApprovalProductKind) {
		this.endorseApprovalProductKind = endorseApprovalProductKind;
	}
	/**
	 * Reads 0 until set, which per the field doc is the closed setting.
	 */
	public int getIfFollowBookApprover() {
		return ifFollowBookApprover;
	}
	public void setIfFollowBookApprover(int ifFollowBookApprover) {
		this.ifFollowBookApprover = ifFollowBookApprover;
	}
	/**
	 * See getEndorseApprovalProductKind for how this switch's polarity differs; this class keeps
	 * the two consistent in neither direction.
	 */
	public int getEndorseApprovalLevel() {
		return endorseApprovalLevel;
	}
	public void setEndorseApprovalLevel(int endorseApprovalLevel) {
		this.endorseApprovalLevel = endorseApprovalLevel;
	}
	public int getUidType() {
		return uidType;
	}
	public void setUidType(int uidType) {
		this.uidType = uidType;
	}
	/**
	 * Returns the stored rule code as given; no documented values are enforced.
	 */
	public int getFlightExceedStandardRule() {
		return flightExceedStandardRule;
	}
	public void setFlightExceedStandardRule(int flightExceedStandardRule) {
		this.flightExceedStandardRule = flightExceedStandardRule;
	}
	public int getTrafficFundsBottom() {
		return trafficFundsBottom;
	}
	public void setTrafficFundsBottom(int trafficFundsBottom) {
		this.trafficFundsBottom = trafficFundsBottom;
	}
	/**
	 * Reads the trafficType field declared just after this setter.
	 */
	public int getTrafficType() {
		return trafficType;
	}
	public void setTrafficType(int trafficType) {
		this.trafficType = trafficType;
	}
	/**
	 * Undocumented int declared after its accessors; starts at 0.
	 */
	private int trafficType;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Returns null until setCompanyId is called, unlike the int fields, which default to 0.
	 */
	public String getCompanyId() {
		return companyId;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	/**
	 * Returns the code only; approvalKindName is a separate field, and setting one leaves the
	 * other unchanged, so the two can disagree.
	 */
	public int getApprovalKind() {
		return approvalKind;
	}
	public void setApprovalKind(int approvalKind) {
		this.approvalKind = approvalKind;
	}
	public String getApprovalKindName() {
		return approvalKindName;
	}
	public void setApprovalKindName(String approvalKindName) {
		this.approvalKindName = approvalKindName;
	}
	/**
	 * The class attaches no unit to this period and returns exactly what was set.
	 */
	public int getApprovalExpire() {
		return approvalExpire;
	}
	public void setApprovalExpire(int approvalExpire) {
		this.approvalExpire = approvalExpire;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * A double, so fractional percentages survive; there is no rounding or range check, and an
	 * unset value reads 0.0.
	 */
	public double getFlightSerfeePct() {
		return flightSerfeePct;
	}
	public void setFlightSerfeePct(double flightSerfeePct) {
		this.flightSerfeePct = flightSerfeePct;
	}
	public double getHotelSerfeePct() {
		return hotelSerfeePct;
	}
	public void setHotelSerfeePct(double hotelSerfeePct) {
		this.hotelSerfeePct = hotelSerfeePct;
	}
	/**
	 * Master switch per its doc, yet the other approval getters keep returning their stored values
	 * when this is 0; callers must check it themselves.
	 */
	public int getApprovalEnable() {
		return approvalEnable;
	}
	public void setApprovalEnable(int approvalEnable) {
		this.approvalEnable = approvalEnable;
	}
	/**
	 * The documented values are 1 and 2, so an unset field reads 0 and matches neither; no
	 * fallback is substituted.
	 */
	public int getApprovalLevel() {
		return approvalLevel;
	}
	public void setApprovalLevel(int approvalLevel) {
		this.approvalLevel = approvalLevel;
	}
	/**
	 * As with approvalLevel, an unset 0 is outside the two documented modes.
	 */
	public int getApprovalMode() {
		return approvalMode;
	}
	public void setApprovalMode(int approvalMode) {
		this.approvalMode = approvalMode;
	}
	/**
	 * Returns the stored approver type code as given, 0 if never set.
	 */
	public int getApprovalApproverType() {
		return approvalApproverType;
	}
	public void setApprovalApproverType(int approvalApproverType) {
		this.approvalApproverType = approvalApproverType;
	}
	public int getTravelStandardUsedMode() {
		return travelStandardUsedMode;
	}
	public void setTravelStandardUsedMode(int travelStandardUsedMode) {
		this.travelStandardUsedMode = travelStandardUsedMode;
	}
	/**
	 * Unset reads 0, the first documented mode; no other value is checked.
	 */
	public int getDistrictRepeatMode() {
		return districtRepeatMode;
	}
	public void setDistrictRepeatMode(int districtRepeatMode) {
		this.districtRepeatMode = districtRepeatMode;
	}
	/**
	 * County use and district use are separate switches set independently.
	 */
	public int getCanUsedCounty() {
		return canUsedCounty;
	}
	public void setCanUsedCounty(int canUsedCounty) {
		this.canUsedCounty = canUsedCounty;
	}
	public int getCanUsedDistrict() {
		return canUsedDistrict;
	}
	public void setCanUsedDistrict(int canUsedDistrict) {
		this.canUsedDistrict = canUsedDistrict;
	}
	/**
	 * A primitive int, so unlike a boxed Integer it cannot be null; an absent value reads 0.
	 */
	public int getProductKind() {
		return productKind;
	}
	public void setProductKind(int productKind) {
		this.productKind = productKind;
	}
	/**
	 * Declared after its accessors like the other late fields; initialized to 0.
	 */
	private int productKind;

	/**
	 * When this reads 0, the kind and price Strings for flight accident insurance are not cleared;
	 * they keep whatever was set.
	 */
	public int getInsFlightAccLimit() {
        return insFlightAccLimit;
    }

    public void setInsFlightAccLimit(int insFlightAccLimit) {
        this.insFlightAccLimit = insFlightAccLimit;
    }

    /**
     * Returns the raw String untouched; its structure is neither parsed nor validated here, and it
     * is null until set.
     */
    public String getInsFlightAccKind() {
        return insFlightAccKind;
    }

    public void setInsFlightAccKind(String insFlightAccKind) {
        this.insFlightAccKind = insFlightAccKind;
    }

    public String getInsFlightAccKindPrice() {
        return insFlightAccKindPrice;
    }

    public void setInsFlightAccKindPrice(String insFlightAccKindPrice) {
        this.insFlightAccKindPrice = insFlightAccKindPrice;
    }

    public int getInsFlightDelayLimit() {
        return insFlightDelayLimit;
    }

    public void setInsFlightDelayLimit(int insFlightDelayLimit) {
        this.insFlightDelayLimit = insFlightDelayLimit;
    }

    /**
     * Raw String, returned as set; null if never assigned.
     */
    public String getInsFlightDelayKind() {
        return insFlightDelayKind;
    }

    public void setInsFlightDelayKind(String insFlightDelayKind) {
        this.insFlightDelayKind = insFlightDelayKind;
    }

    /**
     * Paired with insFlightDelayKind, but each is set separately, and nothing keeps the two in
     * step.
     */
    public String getInsFlightDelayKindPrice() {
        return insFlightDelayKindPrice;
    }

    public void setInsFlightDelayKindPrice(String insFlightDelayKindPrice) {
        this.insFlightDelayKindPrice = insFlightDelayKindPrice;
    }

    /**
     * Train counterpart of insFlightAccLimit; the two switches are independent.
     */
    public int getInsTrainAccLimit() {
        return insTrainAccLimit;
    }

    public void setInsTrainAccLimit(int insTrainAccLimit) {
        this.insTrainAccLimit = insTrainAccLimit;
    }

    public String getInsTrainAccKind() {
        return insTrainAccKind;
    }

    public void setInsTrainAccKind(String insTrainAccKind) {
        this.insTrainAccKind = insTrainAccKind;
    }

    public String getInsTrainAccKindPrice() {
        return insTrainAccKindPrice;
    }

    public void setInsTrainAccKindPrice(String insTrainAccKindPrice) {
        this.insTrainAccKindPrice = insTrainAccKindPrice;
    }

    /**
     * Returns the stored String unchanged, null until set.
     */
    public String getInsSetting() {
        return insSetting;
    }

    public void setInsSetting(String insSetting) {
        this.insSetting = insSetting;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
    
    /**
     * Has three documented states, hence an int rather than a boolean; an unset 0 selects the
     * first of them.
     */
    public int getCostCrossSelect() {
        return costCrossSelect;
    }
    
    public void setCostCrossSelect(int costCrossSelect) {
        this.costCrossSelect = costCrossSelect;
    }
    
    public int getFlightPermitAutoOccupy() {
        return flightPermitAutoOccupy;
    }
    
    public void setFlightPermitAutoOccupy(int flightPermitAutoOccupy) {
        this.flightPermitAutoOccupy = flightPermitAutoOccupy;
    }
    
    /**
     * Kept as an unparsed String; the class imposes no time format.
     */
    public String getFlightReleaseTime() {
        return flightReleaseTime;
    }

    public void setFlightReleaseTime(String flightReleaseTime) {
        this.flightReleaseTime = flightReleaseTime;
    }

    public int getDisplayNoDiscount() {
        return displayNoDiscount;
    }

    public void setDisplayNoDiscount(int displayNoDiscount) {
        this.displayNoDiscount = displayNoDiscount;
    }

	public int getProtocolFlight() {
		return protocolFlight;
	}

	public void setProtocolFlight(int protocolFlight) {
		this.protocolFlight = protocolFlight;
	}

	public int getDisplayHighProtocol() {
		return displayHighProtocol;
	}

	public void setDisplayHighProtocol(int displayHighProtocol) {
		this.displayHighProtocol = displayHighProtocol;
	}

    /**
     * costcenterLevel and costcenterRequired keep their stored values even when this switch reads
     * 0.
     */
    public int getEnableCostcenter() {
        return enableCostcenter;
    }

    public void setEnableCostcenter(int enableCostcenter) {
        this.enableCostcenter = enableCostcenter;
    }

    public int getCostcenterLevel() {
        return costcenterLevel;
    }

    public void setCostcenterLevel(int costcenterLevel) {
        this.costcenterLevel = costcenterLevel;
    }

    /**
     * An unset field reads 0, which per its doc is the not-required case.
     */
    public int getCostcenterRequired() {
        return costcenterRequired;
    }

    public void setCostcenterRequired(int costcenterRequired) {
        this.costcenterRequired = costcenterRequired;
    }

    /**
     * Unset reads 0, the closed setting; the value is otherwise passed through as given.
     */
    public int getIsDisplayTransfer() {
        return isDisplayTransfer;
    }

    public void setIsDisplayTransfer(int isDisplayTransfer) {
        this.isDisplayTransfer = isDisplayTransfer;
    }

    public int getIsDisplayThrough() {
        return isDisplayThrough;
    }

    public void setIsDisplayThrough(int isDisplayThrough) {
        this.isDisplayThrough = isDisplayThrough;
    }

    /**
     * Returns the train rule independently of the flight rule; neither getter falls back to the
     * other.
     */
    public int getTrainExceedStandardRule() {
        return trainExceedStandardRule;
    }

    public void setTrainExceedStandardRule(int trainExceedStandardRule) {
        this.trainExceedStandardRule = trainExceedStandardRule;
    }
}
