/*
 * Bridges a MOGA gamepad to the game through one shared instance: onCreate binds the controller
 * and registers this object as its listener, and the lifecycle methods forward pause, resume and
 * exit to it. Key and stick events are routed by the StateController state. In PLAY they go
 * straight to the player's submarine. On other screens they become focus moves and clicks on the
 * button that MenuManager, BuyController, PauseController or ControlsController reports as
 * current. Key and stick navigation share lastEvent to space out focus moves, and state events
 * keep the connection and model flags that the two getters report.
 */
package com.torrarex.controls;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.bda.controller.Controller;
import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.MotionEvent;
import com.bda.controller.StateEvent;
import com.torrarex.R;
import com.torrarex.framework.Game;
import com.torrarex.framework.MenuManager;
import com.torrarex.framework.StateController;

/*
 * MOGA controller listener. Key and motion events drive the player's submarine while playing and
 * move the focus or click the current button on the menu, buy, controls and pause screens.
 */
public class MogaController implements ControllerListener {
	
	// MOGA controller instance. Keeps all controller state
	private Controller mController = null;
	// activity the controller is bound to; also used to show the pause screen
	private Activity activity = null; 
	
	/**
	 * Time in ms of the last key or stick focus move; the stick ignores the menus for 300 ms after
	 * it. It starts at 0, so the first stick move is never held back.
	 */
	private long lastEvent;

	private boolean proVersion;

	private boolean connected;
	
	/**
	 * Gates onCreate and all three listener callbacks; while it is false they return without
	 * acting. It is static, so Disable works before getInstance is called.
	 */
	private static boolean enabled;
	
	public static void Disable(){
		enabled = false;
	}
	
	private static MogaController instance;
	private MogaController(){
	}
	
	public static MogaController getInstance() {
		if(instance==null){
			instance = new MogaController();
		}
		return instance;
	}
	
	/**
	 * Binds only when a Bluetooth adapter exists and is switched on; otherwise activity and
	 * mController keep their earlier values, null on first use, and the lifecycle methods skip the
	 * controller. The activity is kept for the pause screen.
	 */
	public void onCreate(Activity activity) {
		if(enabled){
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter != null) {
				if (adapter.isEnabled()) {
					this.activity = activity;
					mController = Controller.getInstance(this.activity);
					mController.init();
					mController.setListener(this, null);
				}
			}
		}
	}
	
	@Override
	public void onKeyEvent(KeyEvent event) {
		if(enabled){
			if(StateController.getInstance().getState()==StateController.PLAY){
				switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.MoveLeft();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.MoveRight();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_DPAD_UP:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.MoveUp();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.MoveDown();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_BUTTON_X:
				case KeyEvent.KEYCODE_BUTTON_L1:
				case KeyEvent.KEYCODE_BUTTON_L2:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.FireTorpedo();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_BUTTON_B:
				case 205:
				case 209:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.PutMine();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_BUTTON_Y:
				case KeyEvent.KEYCODE_BUTTON_R1:
				case KeyEvent.KEYCODE_BUTTON_R2:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					Game.playerSub.FireRoket();
					GamePadController.getInstance().UpdateButtonsText();
					return;
				case KeyEvent.KEYCODE_BUTTON_START:
					if(event.getAction() != KeyEvent.ACTION_DOWN){
						return;
					}
					// The state changes first, then the pause layout is set, so that findViewById
					// can find its two buttons for PauseController.
					StateController.getInstance().setStatePause();
					activity.setContentView(R.layout.pause);
					PauseController.getInstance().configureButtons(activity, activity.findViewById(R.id.ButtonResume),activity.findViewById(R.id.ButtonExit));
					return;
				default:
					return;
				}
			}
			else{
				processMenuButtonEvent(event);
				return;
			}
		}	
	}
		
	/**
	 * A, B, X and Y click the focused button of the current screen. Other keys move focus starting
	 * from the current button of the menu, or of the buy or pause screen, as the stick does; a key
	 * that is not on the D-pad searches to the right.
	 */
	private void processMenuButtonEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y){
			if(event.getAction() != KeyEvent.ACTION_DOWN){
				return;
			}
			// Only MENU, PAUSE, BUY and CONTROLS supply a button; in any other state it stays null
			// and the press clicks nothing.
			View button = null;
			if(StateController.getInstance().getState()==StateController.MENU){
				button = MenuManager.getCurrentButton();
			}
			if(StateController.getInstance().getState()==StateController.PAUSE){
				button = PauseController.getInstance().getCurrentButton();
			}
			if(StateController.getInstance().getState()==StateController.BUY){
				button = BuyController.getInstance().getCurrentButton();
			}
			if(StateController.getInstance().getState()==StateController.CONTROLS){
				button = ControlsController.getInstance().getCurrentButton();
			}
			if(button!=null){
				button.performClick();
			}
		}
		else{
			if(event.getAction() != KeyEvent.ACTION_DOWN){
				return;
			}
			// Stamped before the search, so the stick stays idle for 300 ms after a key move even
			// when no new button is found.
			lastEvent = System.currentTimeMillis();
			View button = MenuManager.getCurrentButton();
			if(StateController.getInstance().getState()==StateController.BUY){
				button = BuyController.getInstance().getCurrentButton();
			}
			if(StateController.getInstance().getState()==StateController.PAUSE){
				button = PauseController.getInstance().getCurrentButton();
			}
			if(button==null){
				return;
			}
			// focusSearch returns null when no focusable view lies that way, and focus then stays
			// where it is.
			button = button.focusSearch(getFocusDirection(event));
			
			if(button==null){
				return;
			}
			setButtonFocus(button);
		}
	}

	/*
	 * While playing, the stick moves the submarine. On the other screens it moves the focus to
	 * the next button, at most once every 300 ms.
	 */
	@Override
	public void onMotionEvent(com.bda.controller.MotionEvent event) {
		if(enabled){
			if(StateController.getInstance().getState()==StateController.PLAY){
				processMotionPlay(event);	
			}
			else{
				// Example: a move at 1000 ms and stick input at 1250 give 250, which is dropped;
				// input at 1301 gives 301 and is handled.
				long time = System.currentTimeMillis() - lastEvent;
				
				if(time <= 300){
					return;
				}
				float x = event.getAxisValue(MotionEvent.AXIS_X);
				float y = event.getAxisValue(MotionEvent.AXIS_Y);
				
				// The menu's button is the default, and the buy and pause screens override it. The
				// controls screen keeps the menu's button.
				View button = MenuManager.getCurrentButton();				
				if(StateController.getInstance().getState()==StateController.BUY){
					button = BuyController.getInstance().getCurrentButton();
				}
				if(StateController.getInstance().getState()==StateController.PAUSE){
					button = PauseController.getInstance().getCurrentButton();
				}	
				// A centred stick is dropped without stamping lastEvent, so the next tilt can move
				// the focus at once.
				if(button==null||(x==0&&y==0)){
					return;
				}
				lastEvent = System.currentTimeMillis();
				button = button.focusSearch(getFocusDirection(x,y));	
				if(button==null){
					return;
				}
				setButtonFocus(button);
			}
			return;
		}	
	}
	
	/**
	 * The found view becomes current only if it takes focus. MENU and BUY store it, and PAUSE
	 * stores nothing because PauseController reads focus straight from its buttons. CONTROLS hands
	 * focus back to its own current button.
	 */
	private void setButtonFocus(View button){
		if(button.requestFocus()){
			if(StateController.getInstance().getState()==StateController.MENU){
				MenuManager.setCurrentButton(button);
			}
			if(StateController.getInstance().getState()==StateController.BUY){
				BuyController.getInstance().setCurrentButton(button);
			}
			if(StateController.getInstance().getState()==StateController.CONTROLS){
				if(ControlsController.getInstance().getCurrentButton()!=null)
					ControlsController.getInstance().getCurrentButton().requestFocus();
			}
		}
	}
	
	private int getFocusDirection(KeyEvent event){
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
			return View.FOCUS_RIGHT;
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
			return View.FOCUS_LEFT;
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP){
			return View.FOCUS_UP;
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
			return View.FOCUS_DOWN;
		}
		return View.FOCUS_RIGHT;
	}
	
	/**
	 * Horizontal wins: x = 0.2, y = -0.9 gives FOCUS_RIGHT. Only the signs count, and negative y
	 * means up, as in processMotionPlay.
	 */
	private int getFocusDirection(float x,float y){
		if(x>0){
			return View.FOCUS_RIGHT;
		}
		if(x<0){
			return View.FOCUS_LEFT;
		}
		if(y<0){
			return View.FOCUS_UP;
		}
		if(y>0){
			return View.FOCUS_DOWN;
		}
		return View.FOCUS_RIGHT;
	}
	
	/**
	 * Speed is reset on every event, then each axis is set from its sign alone: x = 0.3, y = 0
	 * gives MoveRight and StopY.
	 */
	private void processMotionPlay(com.bda.controller.MotionEvent event){
		Game.playerSub.ResetSpeed();
		float x = event.getAxisValue(MotionEvent.AXIS_X);
		if(x>0){
			Game.playerSub.MoveRight();
		}
		if(x<0){
			Game.playerSub.MoveLeft();
		}
		if(x==0){
			Game.playerSub.StopX();
		}
		float y = event.getAxisValue(MotionEvent.AXIS_Y);
		if(y>0){
			Game.playerSub.MoveDown();
		}
		if(y<0){
			Game.playerSub.MoveUp();
		}
		if(y==0){
			Game.playerSub.StopY();
		}
	}
	

	/**
	 * Only connection events are handled. proVersion is set on connect and never cleared here, so
	 * it stays true after a disconnect.
	 */
	@Override
	public void onStateEvent(StateEvent event) {
        if (enabled) {
            if (event.getState() == StateEvent.STATE_CONNECTION) {
                switch(event.getAction()) {
                	case StateEvent.ACTION_CONNECTED: {
                		connected = true;
                        // state 4 is the current product version, 1 the Pro model
                        if (mController.getState(4) == 1) {
                        	 proVersion = true;
                        }
                        
                        break;
                    }
                	case StateEvent.ACTION_DISCONNECTED: {
                		connected = false;
                		break;
                	}
                }
            }
        }
    }
	
	public boolean isProVersion() {
		return proVersion;
	}

	/*
	 * Was the Moga controller successfully connected? 
	 */
	public boolean isConnected() {
		return connected;
	}
	
	/*
	 * OnPause lifecycle event. Delegate to the MOGA controller instance.
	 */
	public void onPause() {
		// Any Exception from the controller is swallowed, so the caller never sees it.
		try
        {
            if (mController != null)
            {
                mController.onPause();
            }
        }
        catch (Exception ex)
        {
        }
	}
	
	/*
	 * OnResume lifecycle event. Delegate to the MOGA controller instance.
	 */
	public void onResume() {
		try
        {
            if (mController != null)
            {
                mController.onResume();
            }
        }
        catch (Exception ex)
        {
        }
	}

	/*
	 * OnDestroy lifecycle event. Delegate to the MOGA controller instance.
	 */
	public void onDestroy() {
		try
        {
            if (mController != null)
            {
                mController.exit();
            }
        }
        catch (Exception ex)
        {
        } finally {
            // Cleared even when exit throws, so later lifecycle calls skip the controller until
            // onCreate binds it again.
            mController = null;
        }
	}
}
