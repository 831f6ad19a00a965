/*
 * Builds the app's HTTP requests to the parts-shop server. Each static method takes its arguments
 * plus a Volley success listener and error listener, and packs the arguments into a parameter map
 * or a formatted query string on a relative path such as "mobile/cart". It returns either a
 * ZPRequest, given the bean class to parse into and a listener of Object, or a ZPListRequest,
 * whose listener takes an ArrayList of the bean class. The session token is read from the shared
 * DBManager when the method runs and is copied into the map or URL at that moment. Search and
 * listing methods leave out a filter whose argument holds its sentinel: 3 for the tri-state flags,
 * and 0 or an empty string for ids and text.
 */
package com.velvetor.zookparts.server;

import android.text.TextUtils;

import com.Test.ZpImCode;
import com.android.volley.Request;
import com.android.volley.Response;
import com.velvetor.zookparts.ZpApplication;
import com.velvetor.zookparts.bean.Data;
import com.velvetor.zookparts.bean.ZpAccount;
import com.velvetor.zookparts.bean.ZpAddAddressRst;
import com.velvetor.zookparts.bean.ZpAddresses;
import com.velvetor.zookparts.bean.ZpAddresss;
import com.velvetor.zookparts.bean.ZpAuthContent;
import com.velvetor.zookparts.bean.ZpAuthInfo;
import com.velvetor.zookparts.bean.ZpBrand;
import com.velvetor.zookparts.bean.ZpCarType;
import com.velvetor.zookparts.bean.ZpCartNum;
import com.velvetor.zookparts.bean.ZpCityData;
import com.velvetor.zookparts.bean.ZpCollectionShop;
import com.velvetor.zookparts.bean.ZpCollections;
import com.velvetor.zookparts.bean.ZpDirectManage;
import com.velvetor.zookparts.bean.ZpFPValues;
import com.velvetor.zookparts.bean.ZpFavoryCount;
import com.velvetor.zookparts.bean.ZpGroupbuy;
import com.velvetor.zookparts.bean.ZpGroupbuyResult;
import com.velvetor.zookparts.bean.ZpHome;
import com.velvetor.zookparts.bean.ZpInfo;
import com.velvetor.zookparts.bean.ZpIsComment;
import com.velvetor.zookparts.bean.ZpLogs;
import com.velvetor.zookparts.bean.ZpManJui;
import com.velvetor.zookparts.bean.ZpMessage;
import com.velvetor.zookparts.bean.ZpMineCoupons;
import com.velvetor.zookparts.bean.ZpMobileCode;
import com.velvetor.zookparts.bean.ZpOrderDetails;
import com.velvetor.zookparts.bean.ZpOrderInfo;
import com.velvetor.zookparts.bean.ZpOrderList;
import com.velvetor.zookparts.bean.ZpOrderListCount;
import com.velvetor.zookparts.bean.ZpOrderTGInfo;
import com.velvetor.zookparts.bean.ZpPosters;
import com.velvetor.zookparts.bean.ZpProductInfo;
import com.velvetor.zookparts.bean.ZpProductType;
import com.velvetor.zookparts.bean.ZpRegistAgreement;
import com.velvetor.zookparts.bean.ZpReturn;
import com.velvetor.zookparts.bean.ZpReturnOrderDetail;
import com.velvetor.zookparts.bean.ZpReturnOrderList;
import com.velvetor.zookparts.bean.ZpScore;
import com.velvetor.zookparts.bean.ZpSearchResult;
import com.velvetor.zookparts.bean.ZpSelfManager;
import com.velvetor.zookparts.bean.ZpSendOrder;
import com.velvetor.zookparts.bean.ZpShoppingCar;
import com.velvetor.zookparts.bean.ZpSingleShop;
import com.velvetor.zookparts.bean.ZpSort;
import com.velvetor.zookparts.bean.ZpStationMsgcount;
import com.velvetor.zookparts.bean.ZpStationMsgs;
import com.velvetor.zookparts.bean.ZpSuScore;
import com.velvetor.zookparts.bean.ZpSysTime;
import com.velvetor.zookparts.bean.ZpToken;
import com.velvetor.zookparts.bean.ZpTypeResult;
import com.velvetor.zookparts.bean.ZpUpLoad;
import com.velvetor.zookparts.bean.ZpUpdata;
import com.velvetor.zookparts.bean.ZpaccountList;
import com.velvetor.zookparts.dao.DBManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServerUtils {

	public static final int SEARCH_CAR_MODEL = 1;
	public static final int SEARCH_HOME_KEYWORD = 2;
	public static final int SEARCH_SORT_TIPEID = 3;

	/**
	 * Fetched from DBManager.getInstance() once, when the class is loaded. Every token read below
	 * goes through this reference, while several login checks call getInstance() again instead.
	 */
	private static DBManager dbManager = DBManager.getInstance();

	/**
	 * Sends the credentials as the POST form fields user and pwd and parses the reply as ZpToken.
	 * No token is attached to this call.
	 */
	public static Request login(String user, String password, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("user", user);
		maps.put("pwd", password);
		return new ZPRequest(Request.Method.POST, "mobile/login", maps, ZpToken.class, 0,
				listener, errorListener);
	}

	/** 获取系统时间 */
	public static Request getSysTime(final Response.Listener<Object> listener,
			final Response.ErrorListener errorListener) {
		// A POST with no parameter map. It uses the same constructor shape as the map overloads,
		// including the trailing 0, just without a body.
		return new ZPRequest(Request.Method.POST, "common/getSysTime", ZpSysTime.class,
				0, listener, errorListener);
	}

	/**
	 * The five values go out as separate form fields, with the password under pwd as in login. As
	 * with login, the reply is parsed as ZpToken.
	 */
	public static Request register(String mobile, String code, String pwd, String account, String name,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		maps.put("code", code);
		maps.put("account", account);
		maps.put("name", name);
		maps.put("pwd", pwd);
		return new ZPRequest(Request.Method.POST, "mobile/memberRegister", maps,
				ZpToken.class, 0, listener, errorListener);
	}

	/**
	 * Sends only the mobile number, with no token.
	 */
	public static Request phoneVerification(String mobile, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("mobile", mobile);
		return new ZPRequest(Request.Method.POST, "mobile/checkMobile", maps,
				ZpMessage.class, 0, listener, errorListener);
	}

	/**
	 * A plain GET with no parameters and no token. This constructor form has no trailing int
	 * argument.
	 */
	public static Request getHomeData(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		return new ZPRequest(
				Request.Method.GET, "mobile/index", ZpHome.class, listener, errorListener);
	}

	/**
	 * Same GET shape as getHomeData, on a different path and bean class.
	 */
	public static Request getSelfManageData(Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		return new ZPRequest(
				Request.Method.GET, "mobile/selfMaket", ZpSelfManager.class, listener, errorListener);
	}

	/**
	 * Same GET shape as getHomeData, parsed as ZpDirectManage.
	 */
	public static Request getDirectManageData(Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		return new ZPRequest(
				Request.Method.GET, "mobile/direct", ZpDirectManage.class, listener, errorListener);
	}

	/**
	 * The token is added only when DBManager reports a logged-in user, so anonymous callers still
	 * get a valid request. psdid is always sent and is boxed to Integer because the map holds
	 * Object values.
	 */
	public static Request getPoster(int psdid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		Map<String, Object> params = new HashMap<>();

		if (DBManager.getInstance().isLogined()) {
			params.put("token", dbManager.getToken());
		}
		params.put("psdid", psdid);
		return new ZPRequest(Request.Method.POST, "mobile/poster", params, ZpPosters.class, 0, listener,
				errorListener);
	}

	/**
	 * type_id is sent under the key type and page under pageNo. The token is added only when
	 * logged in.
	 */
	public static Request getGroupbuy(int type_id, int page, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		Map<String, Object> params = new HashMap<>();
		params.put("type", type_id);
		if (DBManager.getInstance().isLogined()) {
			params.put("token", dbManager.getToken());
		}
		// 设置page
		params.put("pageNo", page);
		// String.format with no format specifiers returns the path unchanged. The same holds for
		// the other single-argument format calls in this class.
		return new ZPRequest(Request.Method.POST, String.format("mobile/getGroupbuy"), params,
				ZpGroupbuyResult.class, 0, listener, errorListener);
	}

	/**
	 * Sends only gbid, with no token even for a logged-in user.
	 */
	public static Request getProductByGroupbuy(int gbid,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		Map<String, Object> params = new HashMap<>();
		params.put("gbid", gbid);

		return new ZPRequest(Request.Method.POST, String.format("mobile/getProductByGroupbuy"), params,
				ZpGroupbuy.class, 0, listener, errorListener);
	}

	/**
	 * Unlike the browsing calls, the token is put in with no login check, using whatever
	 * DBManager.getToken() returns.
	 */
	public static Request buyProductByGroupbuy(int gbid, String ip, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		Map<String, Object> params = new HashMap<>();
		params.put("gbid", gbid);
		/** IP */
		params.put("userIp", ip);
		params.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, String.format("mobile/buyProductByGroupbuy"), params,
				ZpMessage.class, 0, listener, errorListener);
	}

	public static Request getProType(int parentid, Response.Listener<ArrayList<ZpSort>> listener,
			Response.ErrorListener errorListener) {
		// parentid is formatted into the query with %s, so 5 gives common/productType?parentid=5.
		// The listener receives an ArrayList of ZpSort.
		return new ZPListRequest<>(Request.Method.GET, String.format("common/productType?parentid=%s", parentid),
				ZpSort.class, listener, errorListener);
	}

	public static Request getCarBrand(String typegrp, Response.Listener<ArrayList<ZpBrand>> listener,
			Response.ErrorListener errorListener) {
		// typegrp is the only body field, and the listener receives an ArrayList of ZpBrand.
		Map<String, Object> params = new HashMap<>();
		params.put("typegrp", typegrp);
		return new ZPListRequest<>(Request.Method.POST, String.format("common/getCarBrand"), params, ZpBrand.class,
				listener, errorListener);
	}

	public static Request getCarType(String typegrp, long car_brand,
			Response.Listener<ArrayList<ZpCarType>> listener, Response.ErrorListener errorListener) {
		// Both typegrp and the long car_brand are sent in the body. The reply is read as a list of
		// ZpCarType.
		Map<String, Object> params = new HashMap<>();
		params.put("typegrp", typegrp);
		params.put("car_brand", car_brand);

		return new ZPListRequest<>(Request.Method.POST, String.format("common/getCarType"), params, ZpCarType.class,
				listener, errorListener);
	}

	public static Request getDirectIndex(int id, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The id argument is sent under the key dfid. The token is added only when logged in, and
		// this check uses the cached dbManager rather than getInstance().
		Map<String, Object> params = new HashMap<>();
		params.put("dfid", id);
		if (dbManager.isLogined()) {
			params.put("token", dbManager.getToken());
		}
		return new ZPRequest(Request.Method.POST, "mobile/directIndex", params, ZpSingleShop.class, 0, listener,
				errorListener);
	}

	/**
	 * 典型配件查询
	 * 
	 * @param type_id
	 *            类型
	 * @param brand
	 *            厂商
	 * @param property
	 *            目录属性
	 * @param time
	 *            0:早--晚，1:晚--早, 其它: 3
	 * @param sale
	 *            : 销量:0:高--低，1:低--高, 其它: 3
	 * @param have
	 *            是否现货: 1：是，0:否, 其它: 3
	 * @param self
	 *            是否自营: 1：是，0:否, 其它: 3
	 * @param dfid
	 *            店铺: 0 所有店铺
	 */
	public static Request searchByType(int type_id, int brand, String property, int time, int sale, int have,
			int self, int dfid, int page, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// Builds the category search body step by step. Only type, brand and pageNo are always
		// present, and every other filter is added only when it differs from its sentinel.
		Map<String, Object> params = new HashMap<>();
		params.put("type", type_id);
		if (DBManager.getInstance().isLogined()) {
			params.put("token", dbManager.getToken());
		}
		// 必传字段
		params.put("brand", brand);
		// TextUtils.isEmpty treats both null and "" as empty, so either one leaves property out of
		// the body.
		if (!TextUtils.isEmpty(property)) {
			params.put("property", property);
		}
		// Each of time, sale, have and self uses 3 as "no filter". For example, time=3, sale=0,
		// have=1, self=3 sends sale=0 and have=1 only.
		if (time != 3) {
			params.put("time", time);
		}
		if (sale != 3) {
			params.put("sale", sale);
		}
		if (have != 3) {
			params.put("have", have);
		}
		if (self != 3) {
			params.put("self", self);
		}
		// A dfid of 0 stands for all shops, so the key is left out entirely rather than sent as 0.
		if (dfid != 0) {
			params.put("dfid", dfid);
		}

		params.put("pageNo", page);
		return new ZPRequest(Request.Method.POST, String.format("common/searchByType"), params,
				ZpTypeResult.class, 0, listener, errorListener);
	}

	/** 关键字搜索 */
	public static Request searchPro(String keywords, long type, int brand, String sort, int alive, int page,
			int self, String typeCode, long carBrandId,
			Response.Listener<ArrayList<ZpSearchResult>> listListener, Response.ErrorListener errorListener) {
		// Builds the keyword search body. Two argument names differ from the keys sent: alive goes
		// out as have and sort goes out as order.
		Map<String, Object> params = new HashMap<>();
		if (DBManager.getInstance().isLogined()) {
			params.put("token", dbManager.getToken());
		}
		params.put("pageNo", page);
		// As in searchByType, 3 on alive or self means the flag is omitted.
		if (alive != 3) {
			params.put("have", alive);
		}
		if (self != 3) {
			params.put("self", self);
		}
		// A null or empty sort or keywords value is dropped, so an empty keyword box searches by
		// the other filters alone.
		if (!TextUtils.isEmpty(sort)) {
			params.put("order", sort);
		}
		if (!TextUtils.isEmpty(keywords)) {
			params.put("keywords", keywords);
		}
		// Zero means "not set" for brand, type and carBrandId. For example, keywords "filter",
		// brand 0 and type 12 send keywords, type=12 and pageNo, plus have and self if they are
		// not 3.
		if (brand != 0) {
			params.put("brand", brand);
		}
		if (type != 0) {
			params.put("type", type);
		}
		if (carBrandId != 0) {
			params.put("carBrandId", carBrandId);
		}
		if (!TextUtils.isEmpty(typeCode)) {
			params.put("typeCode", typeCode);
		}

		// The result is a list request, so the listener receives an ArrayList of ZpSearchResult
		// rather than a single bean.
		return new ZPListRequest<>(Request.Method.POST, "common/search", params, ZpSearchResult.class, listListener,
				errorListener);
	}

	/** 关键字搜索 */
	public static Request searchProU(String keywords, long type, int brand, String sort, int alive, int page,
			int self, String typeCode, long carBrandId, long sid,
			Response.Listener<ArrayList<ZpSearchResult>> listListener, Response.ErrorListener errorListener) {
		// Same body as searchPro plus sid, and it goes to the same common/search path. The two
		// must be kept in step when a filter is added.
		Map<String, Object> params = new HashMap<>();
		if (DBManager.getInstance().isLogined()) {
			params.put("token", dbManager.getToken());
		}
		params.put("pageNo", page);
		if (alive != 3) {
			params.put("have", alive);
		}
		if (self != 3) {
			params.put("self", self);
		}
		if (!TextUtils.isEmpty(sort)) {
			params.put("order", sort);
		}
		if (!TextUtils.isEmpty(keywords)) {
			params.put("keywords", keywords);
		}
		if (brand != 0) {
			params.put("brand", brand);
		}
		if (type != 0) {
			params.put("type", type);
		}
		if (carBrandId != 0) {
			params.put("carBrandId", carBrandId);
		}
		// sid follows the same zero-means-omit rule as the other ids.
		if (sid != 0) {
			params.put("sid", sid);
		}
		if (!TextUtils.isEmpty(typeCode)) {
			params.put("typeCode", typeCode);
		}

		return new ZPListRequest<>(Request.Method.POST, "common/search", params, ZpSearchResult.class, listListener,
				errorListener);
	}

	public static Request getSearchHistory(String keywords, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// This map holds String values only. keywords is optional, but the token is always put in,
		// with no login check.
		Map<String, String> maps = new HashMap<>();
		if (!TextUtils.isEmpty(keywords)) {
			maps.put("keywords", keywords);
		}
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/searchHistory", maps, ZpLogs.class, 0, listener,
				errorListener);
	}

	public static Request getInfo(int mid,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// mid is inserted with %d into a GET query on user/register/info, and no token is sent.
		return new ZPRequest(Request.Method.GET, String.format("user/register/info?mid=%d", mid), ZpInfo.class,
				listener, errorListener);
	}

	/** 结算计算 */
	public static Request countOrderDetails(int caid, String cardids, int iscbywj, int iscbye,
			int iscbzf, int ywjid, double dye, double dzf, double dtotal, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// All nine order-count values go into the body unconditionally, followed by the token. The
		// double amounts are boxed as Double.
		Map<String, Object> maps = new HashMap<>();
		maps.put("caid", caid);
		maps.put("cardids", cardids);
		maps.put("iscbywj", iscbywj);
		maps.put("iscbye", iscbye);
		maps.put("iscbzf", iscbzf);
		maps.put("ywjid", ywjid);
		maps.put("dye", dye);
		// The dzf argument is sent under the key izf.
		maps.put("izf", dzf);
		maps.put("dtotal", dtotal);

		maps.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, String.format("mobile/countorderdetails"), maps,
				ZpOrderDetails.class, 0, listener, errorListener);

	}

	/**
	 * 我的配件收藏
	 */
	public static Request getMyCollection(int page, int pageSize, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The token, page and pageSize are all formatted into the query string. For example, page
		// 2 and size 10 end in &pageNo=2&pageSize=10.
		return new ZPRequest(
				Request.Method.GET, String.format("mobile/myProductFavory?token=%s&pageNo=%d&pageSize=%d",
				dbManager.getToken(), page, pageSize),
				ZpCollections.class, listener, errorListener);
	}

	/**
	 * 我的店铺收藏
	 */
	public static Request getMyCollectionShop(int page, int pageSize, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Same query shape as getMyCollection, on myStoreFavory, with the reply parsed as
		// ZpCollectionShop.
		return new ZPRequest(
				Request.Method.GET, String.format("mobile/myStoreFavory?token=%s&pageNo=%d&pageSize=%d",
				dbManager.getToken(), page, pageSize),
				ZpCollectionShop.class, listener, errorListener);
	}

	/** 删除收藏 */
	public static Request getDeleteCollection(int fid,
			int type,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// Deletes by fid through delFavory. eleteCollection below deletes by the product value
		// instead, sent as pk to delFavoryByPk.
		Map<String, Object> maps = new HashMap<>();
		maps.put("fid", fid);
		maps.put("token", dbManager.getToken());
		maps.put("type", type);
		return new ZPRequest(Request.Method.POST, String.format("mobile/delFavory"), maps,
				ZpMessage.class, 0, listener, errorListener);
	}

	/** 删除收藏 */
	public static Request eleteCollection(int pid, int type, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// pid is sent under the key pk, alongside the token and type.
		Map<String, Object> maps = new HashMap<>();
		maps.put("pk", pid);
		maps.put("token", dbManager.getToken());
		maps.put("type", type);
		return new ZPRequest(Request.Method.POST, String.format("mobile/delFavoryByPk"), maps,
				ZpMessage.class, 0, listener, errorListener);
	}

	public static Request addFavory(int pid
			, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// Sends pid and token only, with no type key. Shops use addShopFavory, which sends dfid
		// instead.
		Map<String, Object> maps = new HashMap<>();
		maps.put("pid", pid);
		maps.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, String.format("mobile/addFavory"), maps,
				ZpMessage.class, 0, listener, errorListener);
	}

	public static Request addShopFavory(int dfid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Same two-field body as addFavory, keyed by dfid.
		Map<String, Object> maps = new HashMap<>();
		maps.put("dfid", dfid);
		maps.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, String.format("mobile/addShopFavory"), maps,
				ZpMessage.class, 0, listener, errorListener);
	}

	/**
	 * 配件详情 (允许多次加载比如评论)
	 */
	public static Request getProductInfo(int pid, int page, int pageSize, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The token is always placed in the URL here, unlike getPoster, which adds it only when
		// logged in. pid, page and pageSize are formatted with %d.
		return new ZPRequest(
				Request.Method.GET, String.format("mobile/productDetail?token=%s&pid=%d&pageNo=%d&pageSize=%d",
				dbManager.getToken(), pid, page, pageSize),
				ZpProductInfo.class, listener, errorListener);
	}

	/**
	 * 购物车
	 */
	public static Request getShoppingCart(Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The token is the only query value, and the reply is parsed as ZpShoppingCar.
		return new ZPRequest(
				Request.Method.GET, String.format("mobile/cart?token=%s", dbManager.getToken()), ZpShoppingCar.class,
				listener, errorListener);
	}

	/** 修改购物车的数量 */
	public static Request updateShoppingCar(int prdId, int cartId, int newqty,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// Each int is turned into a String by concatenation, so newqty 3 is sent as "3". The reply
		// is parsed with the same ZpShoppingCar class as getShoppingCart.
		Map<String, Object> maps = new HashMap<>();
		maps.put("prdId", "" + prdId);
		maps.put("cartId", "" + cartId);
		maps.put("newqty", "" + newqty);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/modCart", maps, ZpShoppingCar.class, 0,
				listener, errorListener);
	}

	/**
	 * 购物车商品选择
	 * 
	 * @param ids
	 *            如 1,2,3,,...
	 */
	public static Request checkShoppingCar(String ids, int status, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// ids is passed through unchanged as cartId, and status is sent as a string under
		// changestatus.
		Map<String, Object> maps = new HashMap<>();
		maps.put("changestatus", status + "");
		maps.put("cartId", ids);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/changeProFromCart", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	/**
	 * 获得当前用户的收货地址
	 */
	public static Request getReceivingAddresses(Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// A GET with the token as the only query value.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/consigneeAddress?token=%s", dbManager.getToken()), ZpAddresses.class, listener,
				errorListener);
	}

	/** 设置默认收货地址 */
	public static Request setReceivingAddresses(int caId, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// caId is sent as a string, for example 7 becomes "7", together with the token.
		Map<String, Object> maps = new HashMap<>();
		maps.put("caId", "" + caId);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/setDefaultAddress", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	/** 删除收货地址 */
	public static Request deleteReceivingAddresses(int caId, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Same body as setReceivingAddresses, posted to delAddress.
		Map<String, Object> maps = new HashMap<>();
		maps.put("caId", "" + caId);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/delAddress", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	/**
	 * A POST with no body. The token and the ids string, sent as cardids, both travel in the query
	 * string.
	 */
	public static Request getOrderInfo(String ids, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/shoppingPayment?token=%s&cardids=%s", dbManager.getToken(), ids),
				ZpOrderInfo.class, listener, errorListener);
	}

	/***
	 * @param oid
	 *            包含 拼团id 和 秒杀id
	 */
	public static Request getOrderInfoTuanAndMiao(long oid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The long oid is formatted with %s, which prints the same digits as %d, so 1001 gives
		// oid=1001.
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/orderInfo?token=%s&oid=%s", dbManager.getToken(), oid), ZpOrderTGInfo.class,
				listener, errorListener);
	}

	/***
	 * 订单详情，修改收货地址
	 */
	public static Request tuangouReplaceAddress(long oid, int caid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The token, oid and caid are all in the URL of a POST. This form omits the trailing int
		// argument used by the map overloads.
		return new ZPRequest(
				Request.Method.POST, String.format("mobile/modOrderAddress?token=%s&oid=%s&caid=%s", dbManager.getToken(), oid, caid),
				ZpMessage.class, listener, errorListener);

	}

	/**
	 * 我的账户
	 */
	public static Request getMyAccountInfo(Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// A GET with the token only, parsed as ZpAccount.
		return new ZPRequest(
				Request.Method.GET, String.format("mobile/myAccount?token=%s", dbManager.getToken()), ZpAccount.class,
				listener, errorListener);
	}

	/**
	 * 我的优惠券
	 */
	public static Request getMyCoupons(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// A GET with the token only, parsed as ZpMineCoupons.
		return new ZPRequest(Request.Method.GET, String.format("mobile/myCard?token=%s", dbManager.getToken()),
				ZpMineCoupons.class, listener, errorListener);
	}

	/** type是反馈的类型:1投诉，2建议,3其它,4故障，5提问] */
	public static Request submitFeedback(String type, String title, String content, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// type is a String and is sent as given, for example "2".
		Map<String, Object> maps = new HashMap<>();
		maps.put("type", type);
		maps.put("title", title);
		maps.put("content", content);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/addFeedback", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	/** orderStatus : 订单状态：1代付款,2代发货,3代收货,4代评价 */
	public static Request getMyOrders(int orderStatus, int page, int pageSize, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// orderStatus, page and pageSize are each inserted with %d after the token.
		return new ZPRequest(
				Request.Method.GET,
				String.format("mobile/orderList?token=%s&orderStatus=%d&pageNo=%d&pageSize=%d", dbManager.getToken(),
						orderStatus, page, pageSize),
				ZpOrderList.class, listener, errorListener);
	}

	/** 返回直营店信息和退款方式 */
	public static Request goReturn(int oid, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// oid is inserted with %d, and the reply is parsed as ZpReturn.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/goReturn?token=%s&oid=%d", dbManager.getToken(), oid), ZpReturn.class, listener,
				errorListener);
	}

	public static Request getCityByPid(int pid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// pid is sent as areaId in the query of a POST, with no token.
		return new ZPRequest(Request.Method.POST, String.format("mobile/getArea?areaId=%d", pid), ZpCityData.class,
				listener, errorListener);
	}

	public static Request addAddress(Object map, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The caller supplies the whole body object, which is passed on unchanged. Nothing, not
		// even the token, is added here.
		return new ZPRequest(Request.Method.POST, "mobile/addAddress", map, ZpAddAddressRst.class, 0, listener,
				errorListener);
	}

	public static Request modAddress(Object map, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Same pass-through body as addAddress, posted to modAddress.
		return new ZPRequest(Request.Method.POST, "mobile/modAddress", map, ZpMessage.class, 0, listener,
				errorListener);
	}

	public static Request confirmOrder(int oid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The token and oid go in the URL, while this call still uses the constructor form with
		// the trailing 0.
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/confirmorder?token=%s&oid=%d", dbManager.getToken(), oid), ZpMessage.class, 0,
				listener, errorListener);
	}

	public static Request changePassword(String old, String new_p, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The old and new passwords are sent as oldpwd and newpwd, together with the token.
		Map<String, Object> maps = new HashMap<>();
		maps.put("oldpwd", old);
		maps.put("newpwd", new_p);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/modMemberPwd", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	public static Request findPassword(String mobile, String code, String new_p,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// The new password is sent as pwd alongside mobile and code. The token is included with no
		// login check.
		Map<String, Object> maps = new HashMap<>();
		maps.put("mobile", mobile);
		maps.put("pwd", new_p);
		maps.put("code", code);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/forgetPwd", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	public static Request verifyOldPhone(String mobile, String code, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Sends mobile, code and token to checkUserMobile.
		Map<String, Object> maps = new HashMap<>();
		maps.put("mobile", mobile);
		maps.put("code", code);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/checkUserMobile", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	public static Request changeUserMobile(String mobile, String code, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Same body shape as verifyOldPhone, posted to changeUserMobile.
		Map<String, Object> maps = new HashMap<>();
		maps.put("mobile", mobile);
		maps.put("code", code);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/changeUserMobile", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	/** 获取注册验证码 */
	public static Request getRegisterCode(String mobile, long code_type, String img_code, long rand,
			String timesign, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// Posts to sendValidateCode with the code type, the image code and the rand and timesign
		// values. The reply is parsed as ZpMobileCode.
		Map<String, Object> maps = new HashMap<>();
		maps.put("mobile", mobile);
		maps.put("code_type", code_type);
		maps.put("img_code", img_code);
		maps.put("rand", rand);
		maps.put("timesign", timesign);
		return new ZPRequest(Request.Method.POST, "mobile/sendValidateCode", maps, ZpMobileCode.class, 0,
				listener, errorListener);
	}

	public static Request getCode(String mobile, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Requests the same sendValidateCode path by GET, with codeType fixed at 1 and only the
		// mobile number. The reply is parsed as ZpMessage rather than ZpMobileCode.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/sendValidateCode?mobile=%s&codeType=1", mobile), ZpMessage.class, listener,
				errorListener);
	}

	public static Request addToCart(int productType, int quantity, int pid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// All three ints are sent as strings, together with the token.
		Map<String, Object> maps = new HashMap<>();
		maps.put("quantity", "" + quantity);
		maps.put("pid", "" + pid);
		maps.put("productType", "" + productType);
		maps.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/addToCart", maps, ZpMessage.class, 0,
				listener, errorListener);
	}

	public static Request getCartNum(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// A GET with the token in the URL, built with the constructor form that takes the trailing
		// 0.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/getCartNum?token=%s", dbManager.getToken()), ZpCartNum.class, 0, listener,
				errorListener);
	}

	public static Request upDatad(Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// The app's versionName is inserted as given, so a version "1.2.0" requests
		// mobile/getAppVersion?ver=1.2.0.
		String ver = ZpApplication.getAppVersionInfo().versionName;
		return new ZPRequest(Request.Method.GET, String.format("mobile/getAppVersion?ver=%s", ver),
				ZpUpdata.class, listener, errorListener);
	}

	/** 满足请求 */
	public static Request addMaijiu(double money, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// money is sent as a string, for example 99.5 becomes "99.5", to mobile/addToCart with no
		// token. The reply is parsed as ZpManJui.
		Map<String, Object> maps = new HashMap<>();
		maps.put("money", "" + money);
		return new ZPRequest(Request.Method.POST, "mobile/addToCart", maps, ZpManJui.class, 0, listener,
				errorListener);
	}

	/**
	 * 生成订单
	 * 
	 * @param caId
	 *            收货人信息id
	 * @param payType
	 *            配送方式 1 2 3
	 * @param invoice_type
	 *            发票类型 0 个人 1公司
	 * @param invoice_head
	 *            发票抬头
	 * @param cardids
	 *            购物车id + "," + 购物车id 中间用逗号分隔
	 * @param use_coupon
	 *            使用优惠券 是否使用 0 否 1 是
	 * @param coupons
	 *            使用用户优惠券 个数
	 * @param payByBlance
	 *            使用收货款 0 或者1
	 * @param use_balance
	 *            使用收货款多少钱
	 * @param payByCxScore
	 *            是否使用积分
	 * @param useCxScore
	 *            使用积分
	 */
	public static Request sendOrder(int caId, int payType, int invoice_flag, int invoice_type,
			String invoice_head, String cardids, int use_coupon, int coupons, int payByBlance,
			double use_balance, int payByCxScore, double useCxScore, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// Builds the order body, in which optional parts appear only when their flag is set. caId
		// and payType are sent as strings, while invoice_flag stays an Integer.
		Map<String, Object> maps = new HashMap<>();
		maps.put("caId", "" + caId);
		maps.put("payType", "" + payType);
		maps.put("invoice_flag", invoice_flag);
		// The invoice fields nest. Flag 1 with type 1 sends flag, type and head; flag 1 with type
		// 0 sends flag and type; flag 0 sends only the flag, so invoice_head is ignored.
		if (invoice_flag == 1) {
			maps.put("invoice_type", invoice_type);
			if (invoice_type == 1) {
				maps.put("invoice_head", invoice_head);
			}
		}
		// A null or empty cardids leaves the key out.
		if (!TextUtils.isEmpty(cardids)) {
			maps.put("cardids", cardids);
		}
		// Each payment option always sends its 0/1 flag, and its amount only when the flag is 1.
		// For example, payByBlance 1 with use_balance 20.0 adds use_balance "20.0".
		maps.put("use_coupon", "" + use_coupon);
		if (use_coupon == 1) {
			maps.put("coupons", "" + coupons);
		}

		maps.put("payByBlance", "" + payByBlance);
		if (payByBlance == 1) {
			maps.put("use_balance", "" + use_balance);
		}
		maps.put("payByCxScore", "" + payByCxScore);
		if (payByCxScore == 1) {
			maps.put("useCxScore", "" + useCxScore);
		}
		maps.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, "mobile/sendOrder", maps, ZpSendOrder.class, 0,
				listener, errorListener);
	}

	public static Request stationMsgCount(Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// A GET with the token only, parsed as ZpStationMsgcount.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/stationMsgCount?token=%s", dbManager.getToken()), ZpStationMsgcount.class,
				listener, errorListener);
	}

	public static Request stationMessage(int pageNo, int pageSize, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// pageSize is inserted with %s, which gives the same digits as %d for an int, so 20
		// becomes pageSize=20.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/stationMessage?token=%s&pageNo=%d&pageSize=%s", dbManager.getToken(), pageNo,
						pageSize),
				ZpStationMsgs.class, listener, errorListener);
	}

	public static Request readStationMsg(int smid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The reply is parsed with the same ZpStationMsgcount class used by stationMsgCount.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/readStationMsg?token=%s&smid=%d", dbManager.getToken(), smid),
				ZpStationMsgcount.class, listener, errorListener);
	}

	/** 配件评论; imgs: the uploaded photos' server file names, joined by commas */
	public static Request productComment(int oid, int pid, int fenshu, String content, String imgs,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// The score is sent as fenshu and the text as xinde. oid and pid identify the ordered item
		// being reviewed.
		Map<String, Object> map = new HashMap<>();
		map.put("oid", oid);
		map.put("pid", pid);
		map.put("fenshu", fenshu);
		map.put("xinde", content);
		map.put("imgs", imgs);
		map.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, "mobile/productComment", map, ZpMessage.class, 0,
				listener, errorListener);
	}

	/** 配件是否可评论 */
	public static Request toComment(int oid, int pid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The query lists pid before oid, the reverse of the argument order.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/toComment?token=%s&pid=%d&oid=%d", dbManager.getToken(), pid, oid),
				ZpIsComment.class, listener, errorListener);
	}

	/** 申请退款 */
	public static Request orderReturn(int oid, int pid, int quantity, int type, double price,
			String content, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		// Per-item keys carry the pid as a suffix. For pid 42, quantity 1, type 2 and price 19.9,
		// the body has quantity_42 "1", type_42 "2", price_42 "19.9" and prd_ids "42".
		Map<String, Object> map = new HashMap<>();
		map.put(String.format("quantity_%s", pid), "" + quantity);
		map.put("prd_ids", "" + pid);
		map.put("oid", "" + oid);
		map.put(String.format("type_%s", pid), "" + type);
		map.put(String.format("price_%s", pid), "" + price);
		map.put("content", content);
		map.put("token", dbManager.getToken());

		return new ZPRequest(Request.Method.POST, "mobile/orderReturn", map, ZpMessage.class, 0,
				listener, errorListener);
	}

	/** 取消订单 */
	public static Request cancelOrder(int oid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// oid is sent as an Integer together with the token.
		Map<String, Object> map = new HashMap<>();
		map.put("oid", oid);
		map.put("token", dbManager.getToken());
		return new ZPRequest(Request.Method.POST, "mobile/cancelOrder", map, ZpMessage.class, 0,
				listener, errorListener);
	}

	/** 查看收货地址详情 */
	public static Request getConsigneeAddress(int caid, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// The query key is spelled Caid, with a capital C.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/getConsigneeAddress?token=%s&Caid=%d", dbManager.getToken(), caid),
				ZpAddresss.class, listener, errorListener);
	}

	/** 去支付 */
	public static Request pay(long oid, String type, int tradeType, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) {
		// oid and tradeType are inserted with %d and the type string with %s, all in one GET URL.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/pay?token=%s&oid=%d&payType=%s&tradeType=%d", dbManager.getToken(), oid, type,
						tradeType),
				ZpMessage.class, listener, errorListener);
	}

	/** 订单退款列表 */
	public static Request orderReturnList(int pageNo, int pageSize, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {
		// The token, pageNo and pageSize go in the query, and the reply is parsed as
		// ZpReturnOrderList.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/orderReturnList?token=%s&pageNo=%d&pageSize=%d", dbManager.getToken(), pageNo,
						pageSize),
				ZpReturnOrderList.class, listen, errorListen);
	}

	/** 订单退款详情 */
	public static Request orderReturnDetail(int sid, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {
		// sid is inserted with %d, and the reply is parsed as ZpReturnOrderDetail.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/orderReturnDetail?token=%s&sid=%d", dbManager.getToken(), sid),
				ZpReturnOrderDetail.class, listen, errorListen);
	}

	/** 我的积分 */
	public static Request myScore(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// A GET with the token only, parsed as ZpScore.
		return new ZPRequest(Request.Method.GET, String.format("mobile/myScore?token=%s", dbManager.getToken()),
				ZpScore.class, listen, errorListen);
	}

	/** 注册协议 */
	public static Request registAgreement(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// The token is included even for the agreement text, with no login check.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/registAgreement?token=%s", dbManager.getToken()), ZpRegistAgreement.class, listen,
				errorListen);
	}

	/** 兑换积分 */
	public static Request getPayScoreByMoney(double paySocre, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {
		// %f prints six decimal places, so 12.5 becomes money=12.500000 in the URL of this POST.
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/getPayScoreByMoney?token=%s&money=%f", dbManager.getToken(), paySocre),
				ZpSuScore.class, listen, errorListen);
	}

	/** 获取用户 配件收藏总数 */
	public static Request getMyFavoryCount(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// A POST with no body, where the token travels in the query string.
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/getMyFavoryCount?token=%s", dbManager.getToken()), ZpFavoryCount.class,
				listen, errorListen);
	}

	/** 获取用户信息 */
	public static Request getMemeberInfo(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// Same token-in-URL POST, with the reply parsed as Data.
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/getMemberInfo?token=%s", dbManager.getToken()), Data.class, listen,
				errorListen);
	}

	/** 订单个数统计 */
	public static Request orderListCount(int orderStatus, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {
		// orderStatus is inserted with %d after the token.
		return new ZPRequest(Request.Method.POST,
				String.format("mobile/orderListCount?token=%s&orderStatus=%d", dbManager.getToken(), orderStatus),
				ZpOrderListCount.class, listen, errorListen);
	}

	/** 个人认证信息 */
	public static Request getMemberAuthInfo(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// A GET with the token only, parsed as ZpAuthInfo.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/getMemberAuthInfo?token=%s", dbManager.getToken()), ZpAuthInfo.class, listen,
				errorListen);
	}

	/** 查看 开票 换货句柄 */
	public static Request getInvoiceChange(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// The invoice details are the member's finance details.
		return getMemberFinance(listen, errorListen);
	}

	/** 查看车辆 认证 */
	public static Request getMemberFinance(Response.Listener<Object> listen, Response.ErrorListener errorListen) {

		// Also serves getInvoiceChange, so both calls return the same GET parsed as ZpFPValues.
		return new ZPRequest(Request.Method.GET,
				String.format("mobile/getMemberFinance?token=%s", dbManager.getToken()), ZpFPValues.class, listen,
				errorListen);
	}

	/** 获取认证说明 */
	public static Request userAuthContent(Response.Listener<Object> listen, Response.ErrorListener errorListen) {

		// Sends no token and no parameters.
		return new ZPRequest(Request.Method.GET, String.format("mobile/userAuthContent"), ZpAuthContent.class,
				listen, errorListen);
	}

	/** vip认证 */
	public static Request vipCertification(Map<String, Object> map, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {

		// The caller's map is sent as the whole body, so it must already carry the token and every
		// field.
		return new ZPRequest(Request.Method.POST, String.format("mobile/saveMemberImprove"), map, ZpMessage.class,
				0, listen, errorListen);
	}

	public static Request saveMemberFinance(Map<String, Object> map, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {

		// Same pass-through body as vipCertification, posted to saveMemberFinance.
		return new ZPRequest(Request.Method.POST, String.format("mobile/saveMemberFinance"), map, ZpMessage.class,
				0, listen, errorListen);
	}

	public static Request upload(Map<String, Object> map, Response.Listener<Object> listen,
			Response.ErrorListener errorListen) {
		// The caller's map is the full upload body, and the reply is parsed as ZpUpLoad.
		return new ZPRequest(Request.Method.POST, String.format("common/upload"), map, ZpUpLoad.class, 0, listen,
				errorListen);
	}

	/** IM测试code */
	public static Request imCode(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		// A GET on common/testcode with no token, parsed as ZpImCode.
		return new ZPRequest(Request.Method.GET, "common/testcode", ZpImCode.class, listen, errorListen);
	}

	/** 根据分类 和 车型筛选 */
	public static Request SearchU(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		return new ZPRequest(Request.Method.GET, "common/testcode", ZpImCode.class, listen, errorListen);
	}

	public static Request getSearchTypeList(Response.Listener<Object> listen, Response.ErrorListener errorListen) {
		return new ZPRequest(Request.Method.GET, "common/testcode", ZpImCode.class, listen, errorListen);
	}

	/** 全部分类 */
	public static Request productTypeAll(Response.Listener<ArrayList<ZpProductType>> listen,
			Response.ErrorListener errorListen) {

		// A list GET with no token, and the listener receives an ArrayList of ZpProductType.
		return new ZPListRequest<>(Request.Method.GET, "common/productTypeAll", ZpProductType.class, listen, errorListen);
	}
	
	
	/** 余额记录 */
	public static Request getAccountBalance(int pageNo,int pageSize,Response.Listener<ArrayList<ZpaccountList>> listen,
			Response.ErrorListener errorListen) {

		// The token, pageNo and pageSize are formatted into the query. Each entry comes back as a
		// ZpaccountList.
		return new ZPListRequest<>(Request.Method.GET,
				String.format("mobile/getBalanceList?token=%s&pageNo=%d&pageSize=%d", dbManager.getToken(),pageNo,pageSize),
				ZpaccountList.class, listen, errorListen);
	}
	
	/** 积分记录 */
	public static Request getCxScoreList(int pageNo,int pageSize,Response.Listener<ArrayList<ZpaccountList>> listen,
			Response.ErrorListener errorListen) {

		// Uses the same element class and paging as getAccountBalance, on the getCxScoreList path.
		return new ZPListRequest<>(Request.Method.GET,
				String.format("mobile/getCxScoreList?token=%s&pageNo=%d&pageSize=%d", dbManager.getToken(),pageNo,pageSize),
				ZpaccountList.class, listen, errorListen);
	}

}
