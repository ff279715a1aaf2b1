/*
 * Keeps a typing-practice app's settings in one private SharedPreferences file. The settings are
 * an integer "ifstored" flag, a button-control value, five numbered time slots stored as longs,
 * and five matching text slots. Getters read the file on every call, copy the value into a field
 * and return it. Setters stage values into one shared Editor and update the same field. Nothing is
 * written until save() commits, so a getter called before save() still returns the last committed
 * value, not the staged one.
 */
package com.allatix.typingpractice;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs
{
	private SharedPreferences   m_Prefs = null;
	/**
	 * Created once and reused, so edits from every setter build up in one batch until save().
	 */
	private SharedPreferences.Editor m_Editor  = null;

	/**
	 * Each field below keeps the last value read or staged for its key.
	 */
	private int     		m_iIfStored  		= 0;
	private int     		m_iButtonControls 	= 0;
	/**
	 * EMPTY_SLOT_TIME is both the initial cache value and the default returned when a time key is
	 * absent.
	 */
	private long    		m_lTime1            = DefinedConstant.EMPTY_SLOT_TIME;
	private long    		m_lTime2            = DefinedConstant.EMPTY_SLOT_TIME;
	private long    		m_lTime3            = DefinedConstant.EMPTY_SLOT_TIME;
	private long    		m_lTime4            = DefinedConstant.EMPTY_SLOT_TIME;
	private long    		m_lTime5            = DefinedConstant.EMPTY_SLOT_TIME;
	/**
	 * A single space is both the starting value and the default returned when an "stime" key is
	 * absent.
	 */
	private String          m_sTime1            = " ";
	private String          m_sTime2            = " ";
	private String          m_sTime3            = " ";
	private String          m_sTime4            = " ";
	private String          m_sTime5            = " ";


	/**
	 * Getting the editor here lets all setters share one pending batch.
	 */
	public Prefs( Context context )
	{
		// Only this app can read the file.
		m_Prefs = context.getSharedPreferences( "PREFS_PRIVATE", Context.MODE_PRIVATE );
		m_Editor = m_Prefs.edit();
	}

	/**
	 * Returns "Unknown" if no preferences handle exists, otherwise the stored string, or defValue
	 * when the key is missing.
	 */
	public String getValue( String name, String defValue )
	{
		if( m_Prefs == null )
			return( "Unknown" );

		return( m_Prefs.getString( name, defValue ) );
	}

	/**
	 * Only stages the pair, with no field updated. It is lost unless save() runs later.
	 */
	public void setValue( String name, String value )
	{
		if( m_Editor == null )
			return;

		m_Editor.putString( name, value );
	}

	/**
	 * Gives 0 both when the key was never written and when there is no preferences handle.
	 */
	public int getIfStored()
	{
		if( m_Prefs == null )
			return( 0 );

		m_iIfStored = m_Prefs.getInt( "ifstored", 0 );
		return( m_iIfStored );
	}

	public int getButtonControls()
	{
		if( m_Prefs == null )
			return( 0 );

		m_iButtonControls= m_Prefs.getInt( "buttoncontrols", 0 );
		return( m_iButtonControls );
	}

	/**
	 * getTime1 to getTime5 follow one pattern on keys "time1" to "time5". An absent key or a
	 * missing handle gives EMPTY_SLOT_TIME, so callers can tell an unused slot from a real time.
	 */
	public long getTime1()
	{
		if( m_Prefs == null )
			return( DefinedConstant.EMPTY_SLOT_TIME );

		m_lTime1 = m_Prefs.getLong( "time1", DefinedConstant.EMPTY_SLOT_TIME );
		return( m_lTime1 );
	}

	public long getTime2()
	{
		if( m_Prefs == null )
			return( DefinedConstant.EMPTY_SLOT_TIME );

		m_lTime2 = m_Prefs.getLong( "time2", DefinedConstant.EMPTY_SLOT_TIME );
		return( m_lTime2 );
	}

	public long getTime3()
	{
		if( m_Prefs == null )
			return( DefinedConstant.EMPTY_SLOT_TIME );

		m_lTime3 = m_Prefs.getLong( "time3", DefinedConstant.EMPTY_SLOT_TIME );
		return( m_lTime3 );
	}

	public long getTime4()
	{
		if( m_Prefs == null )
			return( DefinedConstant.EMPTY_SLOT_TIME );

		m_lTime4 = m_Prefs.getLong( "time4", DefinedConstant.EMPTY_SLOT_TIME );
		return( m_lTime4 );
	}

	public long getTime5()
	{
		if( m_Prefs == null )
			return( DefinedConstant.EMPTY_SLOT_TIME );

		m_lTime5 = m_Prefs.getLong( "time5", DefinedConstant.EMPTY_SLOT_TIME );
		return( m_lTime5 );
	}

	/**
	 * getsTime1 to getsTime5 read keys "stime1" to "stime5", with " " for an absent key or a
	 * missing handle.
	 */
	public String getsTime1()
	{
		if( m_Prefs == null )
			return( " " );

		m_sTime1 = m_Prefs.getString( "stime1", " " );
		return( m_sTime1 );
	}

	public String getsTime2()
	{
		if( m_Prefs == null )
			return( " " );

		m_sTime2 = m_Prefs.getString( "stime2", " " );
		return( m_sTime2 );
	}

	public String getsTime3()
	{
		if( m_Prefs == null )
			return( " " );

		m_sTime3 = m_Prefs.getString( "stime3", " " );
		return( m_sTime3 );
	}

	public String getsTime4()
	{
		if( m_Prefs == null )
			return( " " );

		m_sTime4 = m_Prefs.getString( "stime4", " " );
		return( m_sTime4 );
	}

	public String getsTime5()
	{
		if( m_Prefs == null )
			return( " " );

		m_sTime5 = m_Prefs.getString( "stime5", " " );
		return( m_sTime5 );
	}

	/**
	 * With no editor, the call returns silently. If putInt throws, the field is not updated and
	 * the error is swallowed.
	 */
	public void setIfStored( int ifstored )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putInt( "ifstored", ifstored );
			m_iIfStored = ifstored;
		} catch( Exception ignored )

		{

		}
	}

	public void setButtonControls( int buttoncontrols )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putInt( "buttoncontrols", buttoncontrols );
			m_iButtonControls = buttoncontrols;
		} catch( Exception ignored )

		{

		}
	}

	/**
	 * setTime1 to setTime5 stage a long under "time1" to "time5" and update the matching field. A
	 * thrown exception skips the field update with no signal to the caller.
	 */
	public void setTime1( long Time1 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putLong( "time1", Time1 );
			m_lTime1 = Time1;
		} catch( Exception ignored )

		{

		}
	}

	public void setTime2( long Time2 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putLong( "time2", Time2 );
			m_lTime2 = Time2;
		} catch( Exception ignored )

		{

		}
	}

	public void setTime3( long Time3 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putLong( "time3", Time3 );
			m_lTime3 = Time3;
		} catch( Exception ignored )

		{

		}
	}

	public void setTime4( long Time4 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putLong( "time4", Time4 );
			m_lTime4 = Time4;
		} catch( Exception ignored )

		{

		}
	}

	public void setTime5( long Time5 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putLong( "time5", Time5 );
			m_lTime5 = Time5;
		} catch( Exception ignored )

		{

		}
	}

	/**
	 * setsTime1 to setsTime5 mirror the long setters for keys "stime1" to "stime5".
	 */
	public void setsTime1( String sTime1 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putString( "stime1", sTime1 );
			m_sTime1 = sTime1;
		} catch( Exception ignored )

		{

		}
	}

	public void setsTime2( String sTime2 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putString( "stime2", sTime2 );
			m_sTime2 = sTime2;
		} catch( Exception ignored )

		{

		}
	}

	public void setsTime3( String sTime3 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putString( "stime3", sTime3 );
			m_sTime3 = sTime3;
		} catch( Exception ignored )

		{

		}
	}

	public void setsTime4( String sTime4 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putString( "stime4", sTime4 );
			m_sTime4 = sTime4;
		} catch( Exception ignored )

		{

		}
	}

	public void setsTime5( String sTime5 )
	{
		if( m_Editor == null )
			return;

		try
		{
			m_Editor.putString( "stime5", sTime5 );
			m_sTime5 = sTime5;
		} catch( Exception ignored )

		{

		}
	}

	/**
	 * commit() writes all staged edits at once on the calling thread. Its boolean success result
	 * is ignored, so a failed write goes unreported.
	 */
	public void save()
	{
		if( m_Editor == null )
			return;

		m_Editor.commit();
	}
}
