/*
 * Singleton that owns the pause screen's two buttons. configureButtons must run after the pause
 * layout is set and before getCurrentButton or any click, because both use the stored views; it
 * focuses resume and listens on both. getCurrentButton reports exit only while exit holds focus,
 * and resume otherwise.
 */
package com.torrarex.controls;

import android.app.Activity;
import android.view.View;

import com.torrarex.R;
import com.torrarex.framework.StateController;

public class PauseController implements View.OnClickListener {
	
	private static PauseController instance;
	private Activity activity;
	private View exitButton;
	private View resumeButton;
	
	private PauseController(){
	}
	
	
	public static PauseController getInstance(){
		if(instance==null){
			instance = new PauseController();
		}
		return instance;
	}
	
	public void configureButtons(Activity activity,View resume,View exit){
		this.activity = activity;
		exitButton = exit;
		resumeButton = resume;
		resumeButton.requestFocus();
		exitButton.setOnClickListener(this);
		resumeButton.setOnClickListener(this);
	}
		
	public View getCurrentButton(){
		
		if(exitButton.hasFocus()){
			return exitButton;
		}
		else{
			return resumeButton;
		}
	}

	@Override
	public void onClick(View v) {
		// Resume rebuilds the play screen and game pad before returning to PLAY; any other view
		// closes the activity.
		if(v==resumeButton){			
			activity.setContentView(R.layout.main);
			GamePadController.init(activity,R.id.btnTorpedo,R.id.btnMine,R.id.btnRocket,R.id.btnLeft,R.id.btnRight,R.id.btnUp,R.id.btnDown,R.id.btnStop);			
			StateController.getInstance().setStatePlay();
		}
		else
			activity.finish();
	}
}
