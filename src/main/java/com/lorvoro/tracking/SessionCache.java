/*
 * Keeps one timed Session plus player and game level strings, and persists them in private
 * SharedPreferences. startSession creates and starts a session, and saveSession pauses it and
 * writes it with both levels. restoreSession reads them back and restarts the clock, and
 * endSession returns and clears the session when its id matches. Time accrues only between start
 * and pause, so the gap between a save and a restore is not counted.
 */
package com.lorvoro.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talmetec.core.util.SerializeUtil;
import com.talmetec.common.util.prefs.PreferenceHelper;

import java.io.Serializable;

public final class SessionCache
{
	/**
	 * 当前属性的key
	 */
	private final String sessionKey = "single_level";

	/**
	 * 当前属性的key
	 */
	private final String playerLevelKey = "stat_player_level";

	/**
	 * 当前属性的key
	 */
	private final String gameLevelKey = "stat_game_level";

	private final String cacheName = "um_g_cache";

	private Context appContext;
	private Session session = null;

	/**
	 * Callers read and write this directly; saveSession stores it and restoreSession fills it only
	 * when it is empty.
	 */
	public String playerLevel;

	public String gameLevel;

	public SessionCache( Context context )
	{
		this.appContext = context;
	}

	public final Session startSession( String levelId )
	{
		session = new Session( levelId );

		session.start();
		return session;
	}

	public final void saveSession()
	{
		try
		{
			// With no session nothing is written, including the two level strings.
			if( session != null )
			{
				// Pausing first folds the elapsed time into totalDuration and zeroes startTime,
				// and the in-memory session stays paused after the save.
				session.pause();

				SharedPreferences.Editor ed = appContext.getSharedPreferences( cacheName, Context.MODE_PRIVATE ).edit();
				ed.putString( sessionKey, SerializeUtil.serialize( session ) );
				ed.putString( playerLevelKey, playerLevel );
				ed.putString( gameLevelKey, gameLevel );
				// Any failure here is swallowed by the empty catch, so a failed save leaves no
				// trace.
				ed.commit();
			}
		}
		catch( Throwable e )
		{
		}

	}

	public final void restoreSession()
	{
		try
		{
			SharedPreferences sp = PreferenceHelper.getPreferences( appContext,
					cacheName );
			String savedSession = sp.getString( sessionKey, null );

			if( !TextUtils.isEmpty( savedSession ) )
			{
				// A stored session replaces any in-memory one, and the stored entries are not
				// cleared, so restoring again reads the same data.
				session = ( Session ) SerializeUtil.deserialize( savedSession );

				if( session != null )
				{
					session.start();
				}
			}

			// playerLevel counts as unset when null or empty, but gameLevel below counts as unset
			// only when null.
			if ( TextUtils.isEmpty(playerLevel) ) {
				playerLevel = sp.getString( playerLevelKey, null );
				// Falls back to the "userlevel" entry of the default preferences.
				if (playerLevel == null) {
					// 再从默认的sharedpreference读取userlevel
					SharedPreferences p = PreferenceHelper.getDefaultPreferences( appContext );
					if ( p != null ) {
						playerLevel = p.getString("userlevel", null);
					}
				}
			}

			if ( gameLevel == null ) {
				gameLevel = sp.getString( gameLevelKey, null );
			}

		}
		catch( Throwable e )
		{
		}

	}

	public final Session endSession( String levelId )
	{
		if( session != null )
		{
			// Only a matching ID pauses and clears the cached session and hands it back; otherwise
			// the session runs on and null is returned.
			if( session.matchesId( levelId ) )
			{
				session.pause();
				Session tmp = session;
				session = null;
				return tmp;
			}
		}
		return null;
	}

	final static class Session implements Serializable
	{
		private static final long serialVersionUID = 20140327L;
		/**
		 * Zero means the clock is stopped; pause sets zero and start sets the current time.
		 */
		private long startTime;
		private long totalDuration;
		private String sessionId;

		public Session( String sessionId )
		{
			this.sessionId = sessionId;
		}

		public final boolean matchesId( String levelId )
		{
			return this.sessionId.equals( levelId );
		}

		public final void start()
		{
			startTime = System.currentTimeMillis();
		}

		public final void pause()
		{
			// For example, started at 1000 ms and paused at 4000 ms, totalDuration grows by 3000.
			// A session already paused (startTime 0) adds nothing until it is started again.
			if( startTime != 0 )
			{
				totalDuration += System.currentTimeMillis() - startTime;
			}
			startTime = 0;
		}

		private void resetTimer()
		{
			startTime = System.currentTimeMillis();
		}

		private void stopTimer()
		{
			pause();
		}

		/**
		 * Counts only paused intervals; a running interval is added at the next pause.
		 */
		public final long getTotalDuration()
		{
			return totalDuration;
		}

		@SuppressWarnings( "unused" )
		private String getSessionId()
		{
			return sessionId;
		}
	}

}
