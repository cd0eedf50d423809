package constants;

/**
 * 解析结果xml所需要的常量
 */
public class ResultXmlConstants {

	/**
	 * 特殊专题
	 */
	public static final String SOURCE_TYPE_SPECIAL_SUBJECT = "1";

	/**
	 * 协商资讯
	 */
	public static final String SOURCE_TYPE_CONSULTATION = "2";

	/**
	 * 产品信息
	 */
	public static final String SOURCE_TYPE_PRODUCT = "3";

	/**
	 * 企业信息
	 */
	public static final String SOURCE_TYPE_ENTERPRISE = "4";

	/**
	 * 类型列表（一级分类编码）
	 */
	public static final String TYPE_VALUE_TYPE_LIST = "1";

	/**
	 * 按钮广告图片
	 */
	public static final String TYPE_VALUE_ADPIC_LIST = "2";

	/**
	 * 按类型分页获取资源列表数据
	 */
	public static final String TYPE_VALUE_RES_LIST = "3";

	/**
	 * 按资源ID获取详细资源信息
	 */
	public static final String TYPE_VALUE_DETAIL_INFO = "4";


	/**
	 * 搜索类型
	 */
	public static final String TYPE_VALUE_SEARCH_RESULT = "6";

}
