/*
 * Shows the splash layout for up to five seconds, then finishes and starts the activity for the
 * "com.dranovik.DranoVik" action. A splash thread does the waiting, while touch and key handlers
 * on the UI thread stop it early through the two volatile flags. A touch skips to the next screen,
 * and back, search or home closes the splash without moving on.
 */
package com.dranovik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.torrarex.framework.Game;

/**
 * Класс заставки для отображения заданной картинки при запуске приложения
 */
public class Screen extends Activity{

	private volatile boolean _active = true;
	private volatile boolean continueOn = true;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Без заголовка окна
		setContentView(R.layout.splash);
		Game.InGame=false;
		
		/** Поток заставки */
		Thread SplashThread=new Thread(){
			@Override
			public void run()
			{
		
				try
				{
					int waited = 0;
					while (_active && waited < 5000)
					{
						sleep(100);
						// Once _active drops, the loop ends on its next check, at most 100 ms
						// later.
						if (_active)
						{
							waited += 100;
						}
					}
				} catch (InterruptedException e)
				{
					// do nothing
				} finally
				{
					_active = false;
					finish();
					// This is false only after one of the handled keys, so the next activity does
					// not start.
					if (continueOn)
					{//Переход на игровую активность
						Intent intent = new Intent("com.dranovik.DranoVik");
						  startActivity(intent);
					}
				}
			}
		};
		SplashThread.start();
	}
	
	/**
	 * Обрабатывает событие onTouchEvent
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			_active = false;
		}
		return true;
	}
	
	/**
	 * Обрабатывает событие onKeyDown
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode==KeyEvent.KEYCODE_SEARCH || keyCode==KeyEvent.KEYCODE_HOME) {
	    	continueOn=false;
	    	_active=false;
	    } 
	    // Returns true for every key code, so all other keys are consumed as well.
	    return true;
	}
	
}
