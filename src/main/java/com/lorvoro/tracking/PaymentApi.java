/*
 * Validates game analytics calls (player, game and server identifiers, payments, item purchases
 * and use, bonus currency) and forwards each accepted call to one shared LorvoRoImpl. Every public
 * method is static, and init stores the application context once and hands it to the tracker, so
 * init should run before any recording call. Rejected input is never forwarded: the method logs
 * one of the message constants, reports a method-specific ErrorCode to ErrorReporter, and returns.
 * Each method runs its checks in a fixed order and reports only the first failure.
 */
package com.lorvoro.tracking;

import android.content.Context;

import com.talmetec.core.ActivityTracker;
import com.talmetec.core.util.ErrorCode;
import com.walle.internal.log.ErrorReporter;
import com.talmetec.common.util.log.Logger;

/**
 * Game analytics entrance class.
 *
 */
public final class PaymentApi extends ActivityTracker {

    /**
     * Shared log texts, each logged just before a validation failure reports its ErrorCode.
     */
    private static final String MSG_EMPTY_INPUT = "Input string is null or empty";
    private static final String MSG_TOO_LONG = "Input string must be less than 64 chars";
    private static final String MSG_BAD_CHANNEL = "The int value for 'Pay Channels' ranges between 1 ~ 99 ";
    private static final String MSG_NEGATIVE = "Input value type is negative";

    /**
     * One tracker shared by every static method, created when the class loads and so before init
     * runs.
     */
    private static final LorvoRoImpl tracker = new LorvoRoImpl();
    /**
     * Holds the application context rather than the caller's, and init sets it at most once.
     */
    private static Context appContext;

    /**
     * 初始化带上context，防止context过期
     */
    public static void init( Context context ) {
    	// Any Throwable is caught, so a failing getApplicationContext or tracker init only logs an
    	// error and does not reach the game.
    	try {
    		// A later call with another context keeps the first one stored; if the first call
    		// passes null, nothing is stored and tracker.init still receives null.
    		if( appContext == null && context != null ) {
         		appContext = context.getApplicationContext();
         	}
        	tracker.init( appContext );
        } catch (Throwable e) {
        	Logger.error( "please check Context!" );
        }
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode( boolean bDevelopment ) {
        // The flag goes to a static method of LorvoRoImpl, not to the shared tracker instance.
        LorvoRoImpl.setTraceSleep(bDevelopment);
    }

    /**
     * 设置渠道号
     */
    public static void setChannelId( int iChannel ) {
        // The channel is not range-checked here and is passed as its decimal string, so 7 becomes
        // "7", to tracker.setUserLevel.
        tracker.setUserLevel( String.valueOf( iChannel ) );
    }

    /**
     * 设置玩家id
     */
    public static void setUserId( String id ) {
        // Blank means null, empty or whitespace only, as decided by isBlank; such ids are reported
        // and dropped.
        if( isBlank(id) ) {
        	Logger.error( MSG_EMPTY_INPUT );
        	ErrorReporter.report( ErrorCode.SET_USER_ID_EMPTY, 0, "\\|" );
        	return;
        }

        // Lengths up to 64 pass: a 64-char id is forwarded, and a 65-char id is reported and
        // dropped.
        if( id.length() > 64 ) {
            Logger.error( MSG_TOO_LONG );
            ErrorReporter.report( ErrorCode.SET_USER_ID_TOO_LONG, 0, "\\|" );
            return;
        }
        // The validated id goes to tracker.startLevel.
        tracker.startLevel( id );
    }

    /**
     * 设置游戏id
     */
    public static void setGameId( String id ){
        if( isBlank(id) ) {
        	Logger.error( MSG_EMPTY_INPUT );
        	ErrorReporter.report( ErrorCode.SET_GAME_ID_EMPTY, 0, "\\|" );
        	return;
        }
        if( id.length() > 64 ) {
            Logger.error( MSG_TOO_LONG );
            ErrorReporter.report( ErrorCode.SET_GAME_ID_TOO_LONG, 0, "\\|" );
            return;
        }
        // Same checks as setUserId, reporting game-id codes, and the id then goes to
        // tracker.finishLevel.
        tracker.finishLevel( id );
    }

    /**
     * 设置服务器id
     */
    public static void setServerId( String id ){
        if( isBlank(id) ) {
        	Logger.error( MSG_EMPTY_INPUT );
        	ErrorReporter.report( ErrorCode.SET_SERVER_ID_EMPTY, 0, "\\|" );
        	return;
        }
        if( id.length() > 64 ) {
            Logger.error( MSG_TOO_LONG );
            ErrorReporter.report( ErrorCode.SET_SERVER_ID_TOO_LONG, 0, "\\|" );
            return;
        }
        // Same checks again, reporting server-id codes, and the id then goes to tracker.failLevel.
        tracker.failLevel( id );
    }

    /**
     * 记为充值
     * @param iPaySum 支付的法币金额
     * @param iGoldSum 获得的游戏货币金额
     * @param iPayChannel 支付渠道
     */
    public static void recordPayment( double iPaySum, double iGoldSum, int iPayChannel ){
    	// The channel is checked before the amounts, so channel 0 with a negative sum reports only
    	// PAYMENT_BAD_CHANNEL. Zero amounts pass.
    	if( iPayChannel<=0 || iPayChannel>99 ) {
    		Logger.error( MSG_BAD_CHANNEL );
    		ErrorReporter.report( ErrorCode.PAYMENT_BAD_CHANNEL, 0, "\\|" );
    	}else if( iPaySum<0 || iGoldSum<0 ) {
    		Logger.error( MSG_NEGATIVE );
    		ErrorReporter.report( ErrorCode.PAYMENT_NEGATIVE, 0, "\\|" );
    	}else{
	        tracker.pay( iPaySum, iGoldSum, iPayChannel );
    	}
    }

    /**
     * The checks run channel, then negatives, then blank itemName. Only the first failing check
     * is reported, and nothing is recorded.
     */
    public static void recordPaymentDetail( double amount, String itemName, int quantity, double unitPrice, int channelId){
        if( channelId<=0 || channelId>99 ) {
            Logger.error(MSG_BAD_CHANNEL);
            ErrorReporter.report(ErrorCode.PAYMENT_DETAIL_BAD_CHANNEL, 0, "\\|");
        }else if(amount < 0 || quantity < 0 || unitPrice < 0){
            Logger.error(MSG_NEGATIVE);
            ErrorReporter.report(ErrorCode.PAYMENT_DETAIL_NEGATIVE, 0, "\\|");
        }else if(isBlank(itemName)){
            Logger.error( MSG_EMPTY_INPUT );
            ErrorReporter.report( ErrorCode.PAYMENT_DETAIL_EMPTY, 0, "\\|" );
        }else{
            // Zero quantity and zero amounts pass the checks and are forwarded.
            tracker.payAndBuy(amount, itemName, quantity, unitPrice, channelId);
        }
    }

    public static void recordPaymentExt( double amount, String currencyType, double coins, int channelId, String orderId ) {
        // Unlike recordPayment, the amounts are checked before the channel, so amount -1 with
        // channel 200 reports only PAYMENT_EXT_NEGATIVE. currencyType and orderId are forwarded
        // without any check.
        if(amount < 0 || coins < 0){
            Logger.error(MSG_NEGATIVE);
            ErrorReporter.report(ErrorCode.PAYMENT_EXT_NEGATIVE, 0, "\\|");
        }else if( channelId<=0 || channelId>99 ) {
            Logger.error(MSG_BAD_CHANNEL);
            ErrorReporter.report(ErrorCode.PAYMENT_EXT_BAD_CHANNEL, 0, "\\|");
        }else{
            tracker.payWithOrder(amount, currencyType, coins, channelId, orderId);
        }
    }

    /**
     * 记为购买道具
     * @param iItemName 道具名
     * @param iCount 道具件数
     * @param iTotal 道具返还的游戏货币总数值
     */
    public static void recordItemPurchase( String iItemName, int iCount, double iTotal ){
        // The name is checked before the numbers, and a zero count or total is accepted.
        if( isBlank(iItemName) ) {
        	Logger.error( MSG_EMPTY_INPUT );
        	ErrorReporter.report( ErrorCode.ITEM_PURCHASE_EMPTY, 0, "\\|" );
        	return;
        }
        if( iCount<0 || iTotal<0 ) {
    		Logger.error( MSG_NEGATIVE );
    		ErrorReporter.report( ErrorCode.ITEM_PURCHASE_NEGATIVE, 0, "\\|" );
    		return;
    	}
        tracker.buy( iItemName, iCount, iTotal );
    }

    /**
     * 记为消费道具
     * @param iIAPName 道具名
     * @param iCount 道具件数
     * @param iTotal 消费的游戏货币总数值
     */
    public static void recordItemConsume( String iIAPName, int iCount, double iTotal ){
        // Same order and bounds as recordItemPurchase, with item-consume codes, ending in
        // tracker.use.
        if( isBlank(iIAPName) ) {
        	Logger.error( MSG_EMPTY_INPUT );
        	ErrorReporter.report( ErrorCode.ITEM_CONSUME_EMPTY, 0, "\\|" );
        	return;
        }
        if( iCount<0 || iTotal<0 ) {
    		Logger.error( MSG_NEGATIVE );
    		ErrorReporter.report( ErrorCode.ITEM_CONSUME_NEGATIVE, 0, "\\|" );
    		return;
    	}
        tracker.use( iIAPName, iCount, iTotal );
    }

    /**
     * 游戏币赠送
     * @param iGoldSum 赠送游戏货币总量，例如赠送100游戏币 即填100
     * @param iGoldChannel 游戏货币赠送的渠道
     */
    public static void recordBonus( double iGoldSum, int iGoldChannel ){
    	// The amount is checked before the channel, so a channel outside 1 to 99 is reported only
    	// once the amount is non-negative.
    	if( iGoldSum<0 ) {
    		Logger.error( MSG_NEGATIVE );
    		ErrorReporter.report( ErrorCode.BONUS_NEGATIVE, 0, "\\|" );
    		return;
    	}else if( iGoldChannel<=0 || iGoldChannel>99) {
    		Logger.error( MSG_BAD_CHANNEL );
    		ErrorReporter.report( ErrorCode.BONUS_BAD_CHANNEL, 0, "\\|" );
    		return;
    	}
    	tracker.bonus( iGoldSum, iGoldChannel );
    }

    /**
     * 记为购买道具
     * @param iItemName 道具名
     * @param iCount 道具的件数
     * @param iTotal 道具返还的游戏货币总数值
     * @param iChannel 渠道
     */
    public static void recordItemPurchaseWithCount( String iItemName, int iCount, double iTotal, int iChannel ){
        // Checks run name, then negatives, then channel, so a blank name with channel 0 reports
        // only ITEM_PURCHASE_COUNT_EMPTY.
        if( isBlank(iItemName) ) {
        	Logger.error( MSG_EMPTY_INPUT );
        	ErrorReporter.report( ErrorCode.ITEM_PURCHASE_COUNT_EMPTY, 0, "\\|" );
        	return;
        }
        if( iCount<0 || iTotal<0 ) {
    		Logger.error( MSG_NEGATIVE );
    		ErrorReporter.report( ErrorCode.ITEM_PURCHASE_COUNT_NEGATIVE, 0, "\\|" );
    		return;
    	}else if( iChannel<=0 || iChannel>99 ) {
    		Logger.error( MSG_BAD_CHANNEL );
    		ErrorReporter.report( ErrorCode.ITEM_PURCHASE_COUNT_BAD_CHANNEL, 0, "\\|" );
    		return;
    	}
        tracker.buyWithBonus( iItemName, iCount, iTotal, iChannel );
    }

    private static boolean isBlank( String aString ) {
    	// trim drops leading and trailing whitespace, so "   " counts as blank but " a " does not.
    	return aString == null || aString.trim().length() <= 0;
    }

}
