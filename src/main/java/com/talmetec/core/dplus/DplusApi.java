/*
 * Gates analytics calls on the static PlatformUtil.dplusEnabled flag and forwards each allowed
 * call to the ActivityTracker singleton. Every public method reads the flag on each call. When the
 * flag is false, the method logs the same error text, reports its own ErrorCode to ErrorReporter
 * and returns, giving null from the three getters. Apart from the flag, only trackEventWithParams
 * checks its input; keys, values, lists, JSON objects and tags pass through as given.
 */
package com.talmetec.core.dplus;

import android.content.Context;

import com.talmetec.core.ActivityTracker;
import com.talmetec.core.PlatformUtil;
import com.talmetec.core.util.ErrorCode;
import com.walle.internal.log.ErrorReporter;
import com.talmetec.common.util.log.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Dplus API entry class.
 */
final public class DplusApi
{
    /**
     * 记录用户自定义事件
     *
     * @param context {@link android.content.Context}.
     * @param key custom event key.
     */
    public static void trackEvent( Context context, String key )
    {
        // The flag is read on every call, so a change to it takes effect at the next call.
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.TRACK_EVENT_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // Sends a null parameter map through the same tracker method that trackEventWithParams
        // uses with a non-empty map.
        ActivityTracker.getInstance().trackEvent( context, key, null );
    }

    /**
     * 记录带参数的用户自定义事件
     *
     * @param context {@link android.content.Context}.
     * @param key custom event key.
     * @param params custom event parameters.
     */
    public static void trackEventWithParams( Context context, String key, Map< String, Object > params )
    {
        // Shares TRACK_EVENT_NOT_DPLUS with trackEvent, so the report alone does not tell which of
        // the two calls was refused.
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.TRACK_EVENT_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // The map is checked only after the flag, and a null or empty map is reported with
        // TRACK_EVENT_PARAMS_NULL and nothing is sent.
        if ( params == null || params.size() <= 0 )
        {
            Logger.error( "the map is null!" );
            ErrorReporter.report( ErrorCode.TRACK_EVENT_PARAMS_NULL, 0, "\\|" );
            return;
        }
        ActivityTracker.getInstance().trackEvent( context, key, params );
    }

    /**
     * 记录带值的用户自定义事件
     *
     * @param context {@link android.content.Context}.
     * @param key custom event key.
     * @param value custom event value.
     */
    public static void trackEventWithValue( Context context, String key, Object value )
    {
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.TRACK_EVENT_VALUE_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // The value goes to a separate ActivityTracker method and is not null-checked here.
        ActivityTracker.getInstance().trackEventWithValue( context, key, value );
    }

    /**
     * 记录用户动作事件
     *
     * @param context {@link android.content.Context}
     * @param key custom event key.
     */
    public static void trackAction( Context context, String key )
    {
        if( !PlatformUtil.dplusEnabled )
        {

            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.TRACK_ACTION_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // The key is forwarded as given, with no blank check.
        ActivityTracker.getInstance().trackAction( context, key );
    }

    /**
     * 取用户属性
     * @param context
     * @param key
     * @return  返回Property或者返回null
     */
    public static Object getProperty( Context context, String key )
    {
        if( !PlatformUtil.dplusEnabled )
        {

            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.GET_PROPERTY_NOT_DPLUS, 0, "\\|" );
            // From the return value alone, a caller cannot tell a refused call from a null that
            // ActivityTracker returns.
            return null;
        }
        return ActivityTracker.getInstance().getProperty( context, key );
    }

    public static String getUserId( Context context )
    {
        if( !PlatformUtil.dplusEnabled )
        {

            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.GET_USER_ID_NOT_DPLUS, 0, "\\|" );
            // As with getProperty, a null result may mean a refused call or a null from
            // ActivityTracker.
            return null;
        }
        return ActivityTracker.getInstance().getUserId( context );
    }

    public static void flush( Context context )
    {
        if( !PlatformUtil.dplusEnabled )
        {

            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.FLUSH_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // Only the context is passed, so this call does not choose what is flushed.
        ActivityTracker.getInstance().flush( context );
    }

    /**
     * 上传事件列表
     *
     * @param context
     * @param list a list of key of event
     */
    public static void trackEventList( Context context, List< String > list )
    {
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.TRACK_EVENT_LIST_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // The list is passed on with no null or empty check, unlike the map in
        // trackEventWithParams.
        ActivityTracker.getInstance().trackEventList( context, list );
    }

    /**
     * 发送一个Json对象
     *
     * @param context
     * @param jsonObject
     */
    public static void trackJson( Context context, JSONObject jsonObject )
    {
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.TRACK_JSON_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // The JSON object is forwarded unchanged and is not null-checked here.
        ActivityTracker.getInstance().trackJson( context, jsonObject );
    }

    /**
     * 设置session标签
     **/
    public static void setSessionTag( Context context, String tag )
    {
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.SET_SESSION_TAG_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // The tag goes through as given, with no check for null or empty.
        ActivityTracker.getInstance().setSessionTag( context, tag );
    }

    /**
     * 结束一个session
     */
    public static void endSession( Context context )
    {
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.END_SESSION_NOT_DPLUS, 0, "\\|" );
            return;
        }
        // Only the context is passed, so this call names no particular session to end.
        ActivityTracker.getInstance().endSession( context );
    }

    /**
     * 获取当前session信息
     */
    public static JSONObject getSessionInfo( Context context )
    {
        if( !PlatformUtil.dplusEnabled )
        {
            Logger.error( "UMADplus class is Dplus API, can't be use in no-Dplus scenario." );
            ErrorReporter.report( ErrorCode.GET_SESSION_INFO_NOT_DPLUS, 0, "\\|" );
            // Callers must null-check the result, since a refused call returns null here instead
            // of a JSONObject.
            return null;
        }
        return ActivityTracker.getInstance().getSessionInfo( context );
    }

}
