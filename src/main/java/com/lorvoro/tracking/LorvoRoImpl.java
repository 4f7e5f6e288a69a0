/*
 * Turns game events (level start, finish and fail, payments, purchases, item use and bonuses) into
 * key/value maps and hands each to agentCore.report under an event name. init must run first: it
 * keeps the application context, registers this object as a lifecycle listener with agentCore, and
 * creates the SessionCache that holds the player level, the current game level and per-level
 * sessions. Most entry points return early with a warning before init. They also stop, usually
 * after reporting an ErrorCode, when the platform type equals either normal platform value.
 * startLevel opens a level session, finishLevel and failLevel close it through reportLevel, and
 * onPause and onResume save and restore it while traceSleep is true.
 */
package com.lorvoro.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talmetec.core.ActivityTracker;
import com.walle.lorvoro.AgentCore;
import com.talmetec.core.PlatformUtil;
import com.talmetec.core.util.ErrorCode;
import com.walle.lorvoro.core.LifecycleListener;
import com.walle.internal.log.ErrorReporter;
import com.walle.internal.util.debug.DebugLog;
import com.talmetec.common.util.prefs.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 游戏统计接口的实现, 将关卡、支付、购买、使用、奖励等事件交给AgentCore上报
 */
final class LorvoRoImpl implements LifecycleListener {

	private Context context = null;
	/**
	 * Obtained when the instance is created; init later registers this object with it, so the
	 * pause and resume callbacks below arrive through it.
	 */
	private AgentCore agentCore = ActivityTracker.getInstance();
	/**
	 * Created in init just after context is set, so the context null check in each method is what
	 * keeps calls away from a null cache.
	 */
	private SessionCache sessionCache = null;

	/**
	 * Money values are multiplied by this and cast to long, which drops any fraction of a cent:
	 * 2.5 becomes 250, and 2.505 also becomes 250.
	 */
	private final int centsPerUnit = 100; // 货币单位转换为分的系数

	/**
	 * Static, so one flag is shared by every instance. The pause and resume callbacks only save or
	 * restore the session while it is true, and each new instance sets it back to true, overriding
	 * an earlier setTraceSleep(false).
	 */
	static public boolean traceSleep = true;
	/**
	 * 关卡的状态
	 * 
	 * @see #finishLevel
	 * @see #failLevel
	 */
	private final int statusSuccess = 1; // 正常结束
	/**
	 * Sent under statusKey: 0 on startLevel, 1 from finishLevel and -1 from failLevel.
	 */
	private final int statusStart = 0; // 关卡开始
	private final int statusFail = -1; // 非正常结束
	private final int defaultSource = 1;
	/**
	 * 统计事件中使用的键名和事件名
	 */
	private final String levelKey = "level";
	private final String payKey = "pay";
	private final String buyKey = "buy";
	private final String useKey = "use";
	private final String bonusKey = "bonus";
	private final String itemKey = "item";
	private final String cashKey = "cash";
	private final String coinKey = "coin";
	private final String sourceKey = "source";
	private final String amountKey = "amount";
	private final String userLevelKey = "user_level";
	private final String bonusSourceKey = "bonus_source";
	/**
	 * Event name for all three level calls; levelKey holds the same text but is used as a map key.
	 */
	private final String levelEvent = "level";
	private final String statusKey = "status";
	private final String durationKey = "duration";
	private final String curTypeKey = "curtype";
	private final String orderIdKey = "orderid";

	// 一些其他的字符串常量
	private final String notInitMessage = "UMLorvoRo.init(Context) should be called before any game api";

	public LorvoRoImpl() {
		// 每次创建实例时重新开启休眠时间的跟踪
		traceSleep = true;
	}

	/**
	 * A null context only logs, leaving the object uninitialized so later calls keep returning
	 * early. The application context is stored rather than the caller's context.
	 */
	final void init(Context context) {
		if (null == context) {
			DebugLog.warn("Context is null, can't init LorvoRo");
			return;
		}
		this.context = context.getApplicationContext();
		agentCore.init(this);
		sessionCache = new SessionCache(this.context);
	}

	static void setTraceSleep(boolean traceSleep) {
		DebugLog.info(String.format("Trace sleep time : %b", traceSleep));
		LorvoRoImpl.traceSleep = traceSleep;
	}

	/**
	 * The level is kept in sessionCache.playerLevel so later events carry user_level, and it is
	 * also written under "userlevel" with a synchronous commit. Any Throwable is swallowed, so a
	 * failure while saving leaves the in-memory value set but not stored.
	 */
	final void setUserLevel(String level) {
		try {
			if (null == context) {
				DebugLog.warn(notInitMessage);
				return;
			}
			sessionCache.playerLevel = level;

			// 保存到本地
			SharedPreferences sp = PreferenceHelper.getPreferences(context);
			if (null != sp) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("userlevel", level);
				editor.commit();
			}
		} catch(Throwable t) {
			// 忽略保存用户等级时的异常
		}
	}

	final void startLevel(String level) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		// When the platform type matches either normal value, the call reports START_LEVEL and
		// returns before any session is touched.
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.START_LEVEL, 0, "\\|");
			return;
		}
		// gameLevel is set here and is not cleared by finishLevel or failLevel, so pay, buy, use
		// and bonus events keep sending the last started level.
		sessionCache.gameLevel = level;
		sessionCache.startSession(level);

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(levelKey, level);
		// The start event has status 0 and no duration; only reportLevel adds a duration.
		map.put(statusKey, statusStart);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		agentCore.report(context, levelEvent, map);
	}

	/**
	 * Shared by finishLevel and failLevel. It ends the session for this level and reports its
	 * duration together with the given status.
	 */
	private void reportLevel(String gamelevel, int status) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			return;
		}
		// The session for this level is ended first, and its total duration becomes the reported
		// value.
		SessionCache.Session session = sessionCache.endSession(gamelevel);
		if (null == session) {
			// 这里的意思是finishlevel接口在startlevel之前被调用了
			DebugLog.error(String.format("finishLevel(or failLevel)"
					+ " called before startLevel"));
			return;
		}
		long duration = session.getTotalDuration();
		// A zero or negative duration sends nothing, so a level that is ended with no measured
		// time produces no event.
		if (duration <= 0) {
			DebugLog.info("level duration is 0");
			return;
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(levelKey, gamelevel);
		map.put(statusKey, status);
		map.put(durationKey, duration);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		agentCore.report(context, levelEvent, map);
	}

	/**
	 * Does its own checks so a refusal is reported as FINISH_LEVEL, then reports the level with
	 * status 1.
	 */
	final void finishLevel(String level) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.FINISH_LEVEL, 0, "\\|");
			return;
		}
		reportLevel(level, statusSuccess);
	}

	/**
	 * Same as finishLevel, but it reports FAIL_LEVEL on refusal and status -1 otherwise.
	 */
	final void failLevel(String level) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.FAIL_LEVEL, 0, "\\|");
			
			return;
		}
		reportLevel(level, statusFail);
	}

	/**
	 * For example, cash 6.0 and coin 60.5 are sent as 600 and 6050, together with source and, when
	 * set, the player level and the current game level.
	 */
	final void pay(double cash, double coin, int source) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.PAY, 0, "\\|");
			
			return;
		}
		double centsCash = cash * centsPerUnit;
		double centsCoin = coin * centsPerUnit;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(cashKey, (long) centsCash);
		map.put(coinKey, (long) centsCoin);
		map.put(sourceKey, source);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		if (null != sessionCache.gameLevel) {
			map.put(levelKey, sessionCache.gameLevel);
		}
		agentCore.report(context, payKey, map);
	}

	/**
	 * Sends two events: a pay event whose coin value is price times number, then a buy event. For
	 * example, cash 6 with 3 items at 2.0 gives pay cash 600, coin 600 and buy amount 3, coin 600.
	 * pay and buy each run their own checks again.
	 */
	final void payAndBuy(double cash, String item_name, int number, double price, int source) {
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.PAY, 0, "\\|");

			return;
		}
		
		pay(cash, price * number, source);
		buy(item_name, number, price);
	}
	
	/**
	 * The coin value is the total for the whole purchase: amount 3 at price 1.25 gives 3 × 1.25 ×
	 * 100 = 375.
	 */
	final void buy(String item, int amount, double price) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.BUY, 0, "\\|");
			
			return;
		}
		double centsCoin = amount * price * centsPerUnit;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(itemKey, item);
		map.put(amountKey, amount);
		map.put(coinKey, (long) centsCoin);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		if (null != sessionCache.gameLevel) {
			map.put(levelKey, sessionCache.gameLevel);
		}
		agentCore.report(context, buyKey, map);
	}

	/**
	 * Builds the same map shape as buy, with the total value of the items used, and sends it under
	 * the "use" event.
	 */
	final void use(String item_name, int number, double price) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.USE, 0, "\\|");
			
			return;
		}
		double centsCoin = number * price * centsPerUnit;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(itemKey, item_name);
		map.put(amountKey, number);
		map.put(coinKey, (long) centsCoin);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		if (null != sessionCache.gameLevel) {
			map.put(levelKey, sessionCache.gameLevel);
		}
		agentCore.report(context, useKey, map);
	}

	/**
	 * The trigger value is sent under bonus_source; coin is converted to cents like the other
	 * amounts.
	 */
	final void bonus(double coin, int trigger) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.BONUS, 0, "\\|");
			
			return;
		}
		double centsCoin = coin * centsPerUnit;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(coinKey, (long) centsCoin);
		map.put(bonusSourceKey, trigger);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		if (null != sessionCache.gameLevel) {
			map.put(levelKey, sessionCache.gameLevel);
		}
		agentCore.report(context, bonusKey, map);
	}
 
	/**
	 * Reports the items as a bonus worth number times unit_price, then as a purchase. For example,
	 * 4 items at 1.5 give a bonus coin value of 600 and a buy event with coin 600.
	 */
	final void buyWithBonus(String item_name, int number, double unit_price, int bonus_source) {
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.BONUS, 0, "\\|");
			
			return;
		}
		
		double coin = number * unit_price;
		bonus(coin, bonus_source);
		buy(item_name, number, unit_price);
	}

	/**
	 * Logs before any check, so the resume message appears even before init. The session is
	 * restored only while traceSleep is true.
	 */
	@Override
	public final void onResume() {
		DebugLog.info("App resume from background");
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.RESUME, 0, "\\|");
			
			return;
		}
		if (!traceSleep) {
			return;
		}
		sessionCache.restoreSession();
	}

	/**
	 * Counterpart of onResume: it saves the session while traceSleep is true.
	 */
	@Override
	public final void onPause() {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.PAUSE, 0, "\\|");
			
			return;
		}
		if (!traceSleep) {
			return;
		}
		sessionCache.saveSession();
	}

	/**
	 * Sends the same pay event as pay, adding an optional currency type and order id when they
	 * pass their checks.
	 */
	final void payWithOrder(double cash, String currencyType, double coins, int source, String orderId) {
		if (null == context) {
			DebugLog.warn(notInitMessage);
			return;
		}
		if (PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_DUM_NORMAL
				.getValue()
				|| PlatformUtil.getPlatformType(context) == ActivityTracker.Platform.E_UM_NORMAL
						.getValue()) {
			DebugLog
					.warn("UMLorvoRo class is UMLorvoRo API, "
							+ "can't be use in no-game scenario. ");

			ErrorReporter.report(ErrorCode.PAY_WITH_ORDER, 0, "\\|");
			
			return;
		}
		
		// Negative amounts return without sending anything. NaN also fails these comparisons, so
		// it is dropped the same way.
		if (!(cash >= 0 && coins >= 0)) {
			return;
		}
		
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// Only a currency code of 1 to 3 characters is kept: "USD" is sent, but "EURO" is left out
		// while the event itself still goes out.
		if (!TextUtils.isEmpty(currencyType) && 
				currencyType.length() > 0 &&
				currencyType.length() <= 3) {
			map.put(curTypeKey, currencyType);
		}
		
		if (!TextUtils.isEmpty(orderId)) {
			try {
				// The limit is counted in UTF-8 bytes, not characters: 400 three-byte characters
				// make 1200 bytes, so that id is left out. UTF-8 is always supported on Java
				// platforms, so the catch only prints.
				int len = orderId.getBytes("UTF-8").length;
				if (len > 0 && len <= 1024) {
					map.put(orderIdKey, orderId);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		double centsCash = cash * centsPerUnit;
		double centsCoin = coins * centsPerUnit;
		
		map.put(cashKey, (long) centsCash);
		map.put(coinKey, (long) centsCoin);
		map.put(sourceKey, source);
		if (null != sessionCache.playerLevel) {
			map.put(userLevelKey, sessionCache.playerLevel);
		}
		if (null != sessionCache.gameLevel) {
			map.put(levelKey, sessionCache.gameLevel);
		}
		agentCore.report(context, payKey, map);
	}

}
