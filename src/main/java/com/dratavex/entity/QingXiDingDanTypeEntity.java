package com.dratavex.entity;

/**
 * 清洗订单类型实体
 */
public class QingXiDingDanTypeEntity {
	/**
	 * id is this record's own key, while InfoID links the record to its project; both are plain
	 * strings with no format check.
	 */
	private String id; //id
	private String InfoID; //项目id
	/**
	 * CreateCode, CreateName and CreateDate record who made the record and when, and the Change
	 * fields below record the last edit the same way. Dates are plain strings, so any parsing is
	 * left to the caller.
	 */
	private String CreateCode;
	private String CreateName;
	private String CreateDate;
	private String ChangeCode;
	private String ChangeName;
	private String ChangeDate;
	
	/**
	 * The numbered fields keep the server's names, and the notes beside them give their meaning.
	 * There is no Field9023 member in this class.
	 */
	private String Field9002;//所属会所目录id
	private String Field9003; //会员编码
	private String Field9004; //服务确认
	private String Field9005; //所属时段
	private String Field9006; //所属服务日
	private String Field9007; //申请时间
	private String Field9008; //所属员工
	private String Field9009; //套餐id
	private String Field9010; //申请人ID
	private String Field9011; //所属房号
	private String Field9012;  //服务专员
	private String Field9013; //项目规格
	private String Field9014; //项目名称
	private String Field9015; //订单编号
	private String Field9016; //电话
	private String Field9017; //地址
	private String Field9018; //项目价格
	private String Field9019; //店铺名称
	private String Field9020; //项目编号
	private String Field9021; //订单状态
	private String Field9022; //支付方式
	private String Field9024; //类型
	private String Field9025; //支付状态
	/**
	 * Field9026 and Field9027 have no note; this class only stores and returns them.
	 */
	private String Field9026;
	private String Field9027;
	/**
	 * Field9028 is the order price, kept apart from Field9018, which getItemCount returns as the
	 * quantity.
	 */
	private String Field9028; //订单价格
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfoID() {
		return InfoID;
	}
	public void setInfoID(String infoID) {
		InfoID = infoID;
	}
	public String getCreateCode() {
		return CreateCode;
	}
	public void setCreateCode(String createCode) {
		CreateCode = createCode;
	}
	public String getCreateName() {
		return CreateName;
	}
	public void setCreateName(String createName) {
		CreateName = createName;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getChangeCode() {
		return ChangeCode;
	}
	public void setChangeCode(String changeCode) {
		ChangeCode = changeCode;
	}
	public String getChangeName() {
		return ChangeName;
	}
	public void setChangeName(String changeName) {
		ChangeName = changeName;
	}
	public String getChangeDate() {
		return ChangeDate;
	}
	public void setChangeDate(String changeDate) {
		ChangeDate = changeDate;
	}
	public String getField9002() {
		return Field9002;
	}
	public void setField9002(String field9002) {
		Field9002 = field9002;
	}
	public String getField9003() {
		return Field9003;
	}
	public void setField9003(String field9003) {
		Field9003 = field9003;
	}
	public String getField9004() {
		return Field9004;
	}
	public void setField9004(String field9004) {
		Field9004 = field9004;
	}
	public String getField9005() {
		return Field9005;
	}
	public void setField9005(String field9005) {
		Field9005 = field9005;
	}
	public String getField9006() {
		return Field9006;
	}
	public void setField9006(String field9006) {
		Field9006 = field9006;
	}
	public String getField9007() {
		return Field9007;
	}
	public void setField9007(String field9007) {
		Field9007 = field9007;
	}
	public String getField9008() {
		return Field9008;
	}
	public void setField9008(String field9008) {
		Field9008 = field9008;
	}
	public String getField9009() {
		return Field9009;
	}
	public void setField9009(String field9009) {
		Field9009 = field9009;
	}
	public String getField9010() {
		return Field9010;
	}
	public void setField9010(String field9010) {
		Field9010 = field9010;
	}
	public String getField9011() {
		return Field9011;
	}
	public void setField9011(String field9011) {
		Field9011 = field9011;
	}
	public String getField9012() {
		return Field9012;
	}
	public void setField9012(String field9012) {
		Field9012 = field9012;
	}
	public String getField9013() {
		return Field9013;
	}
	public void setField9013(String field9013) {
		Field9013 = field9013;
	}
	public String getField9014() {
		return Field9014;
	}
	public void setField9014(String field9014) {
		Field9014 = field9014;
	}
	public String getField9015() {
		return Field9015;
	}
	public void setField9015(String field9015) {
		Field9015 = field9015;
	}
	public String getField9016() {
		return Field9016;
	}
	public void setField9016(String field9016) {
		Field9016 = field9016;
	}
	public String getField9017() {
		return Field9017;
	}
	public void setField9017(String field9017) {
		Field9017 = field9017;
	}
	public String getField9018() {
		return Field9018;
	}
	public void setField9018(String field9018) {
		Field9018 = field9018;
	}
	public String getField9019() {
		return Field9019;
	}
	public void setField9019(String field9019) {
		Field9019 = field9019;
	}
	public String getField9020() {
		return Field9020;
	}
	public void setField9020(String field9020) {
		Field9020 = field9020;
	}
	public String getField9021() {
		return Field9021;
	}
	public void setField9021(String field9021) {
		Field9021 = field9021;
	}
	public String getField9022() {
		return Field9022;
	}
	public void setField9022(String field9022) {
		Field9022 = field9022;
	}
	public String getField9024() {
		return Field9024;
	}
	public void setField9024(String field9024) {
		Field9024 = field9024;
	}
	public String getField9025() {
		return Field9025;
	}
	public void setField9025(String field9025) {
		Field9025 = field9025;
	}
	public String getField9026() {
		return Field9026;
	}
	public void setField9026(String field9026) {
		Field9026 = field9026;
	}
	public String getField9027() {
		return Field9027;
	}
	public void setField9027(String field9027) {
		Field9027 = field9027;
	}
	public String getField9028() {
		return Field9028;
	}
	public void setField9028(String field9028) {
		Field9028 = field9028;
	}
	
	/**
	 * Prints only Field9014 through Field9022, so the ids, audit fields, time slot fields and the
	 * payment fields after Field9022 do not appear in logs built from it.
	 */
	@Override
	public String toString() {
		return "GanXiDingDanTypeEntity [Field9014=" + Field9014 + ", Field9015=" + Field9015
				+ ", Field9016=" + Field9016 + ", Field9017=" + Field9017 + ", Field9018=" + Field9018
				+ ", Field9019=" + Field9019 + ", Field9020=" + Field9020 + ", Field9021=" + Field9021
				+ ", Field9022=" + Field9022 + "]";
	}
	

	/**
	 * 项目名称（Field9015），与 getItemSpec、getItemCount、getItemUnit 一起显示为“名称 规格 数量单位”
	 */
	public String getItemName() {
		// Reads Field9015 directly, so getItemName and getField9015 always agree, and setField9015
		// is the only writer.
		return Field9015;
	}

	/**
	 * 项目规格（Field9016）
	 */
	public String getItemSpec() {
		// Shares storage with getField9016 and applies no trimming or null default, so null here
		// means the field was never set.
		return Field9016;
	}

	/**
	 * 数量（Field9018）
	 */
	public String getItemCount() {
		// Returns the raw text of Field9018 without parsing it, so a caller doing arithmetic must
		// convert it and handle null or non-numeric text. For example, name "Sofa", spec "Large",
		// count "3" and unit "pcs" display as "Sofa Large 3pcs".
		return Field9018;
	}

	/**
	 * 数量单位（Field9017）
	 */
	public String getItemUnit() {
		// Pairs with getItemCount: the unit text follows the count in the displayed line.
		return Field9017;
	}
}
