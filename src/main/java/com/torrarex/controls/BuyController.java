/*
 * Singleton for the shop screen shown before a level. Init must first store the activity and click
 * listener; configureButtons then looks up the five buttons and attaches that listener.
 * updateStats and processBuyButtons rely on those static button fields being set. Purchases spend
 * Game.scoreBeforeLevel and either raise the pre-level counts for torpedoes, mines and rockets or
 * switch on double energy, while updateStats redraws counts, prices, money and which buttons are
 * enabled.
 */
package com.torrarex.controls;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.torrarex.R;
import com.torrarex.framework.Game;
import com.torrarex.framework.RewardController;

public class BuyController {

	/**
	 * Static, so it is shared by every instance and kept until Init is called again.
	 */
	private static OnClickListener listener;

	private static Activity activity;
	
	private View currentButton;
	
	private static BuyController instance;

	/**
	 * Set only by configureButtons, and null before it runs.
	 */
	private static Button btnBuyTorpedo, btnBuyMine, btnBuyRocket, btnStartLevel, btnBuyEnergy;
	
	private BuyController() {
	}

	public void setCurrentButton(View currentButton) {
		this.currentButton = currentButton;
	}

	public static void Init(Activity a, OnClickListener l) {
		activity = a;
		listener = l;
	}

	public View getCurrentButton() {
		return currentButton;
	}

	public static BuyController getInstance() {
		if (instance == null) {
			instance = new BuyController();
		}

		return instance;
	}

	/**
	 * Every button gets the same listener, which tells them apart through isStartButton and
	 * processBuyButtons.
	 */
	public void configureButtons() {
		
		btnBuyTorpedo = (Button) findViewById(R.id.ButtonBuyTorpedo);
		btnBuyTorpedo.setOnClickListener(listener);
		btnBuyTorpedo.setTextSize(30);
		btnBuyTorpedo.setFocusable(true);
		

		btnBuyMine = (Button) findViewById(R.id.ButtonBuyMine);
		btnBuyMine.setOnClickListener(listener);
		btnBuyMine.setTextSize(30);
		btnBuyMine.setFocusable(true);

		btnBuyRocket = (Button) findViewById(R.id.ButtonBuyRocket);
		btnBuyRocket.setOnClickListener(listener);
		btnBuyRocket.setTextSize(30);
		btnBuyRocket.setFocusable(true);
		
		btnBuyEnergy = (Button) findViewById(R.id.ButtonBuyEnergy);
		btnBuyEnergy.setOnClickListener(listener);
		btnBuyEnergy.setTextSize(30);
		btnBuyEnergy.setFocusable(true);

		btnStartLevel = (Button) findViewById(R.id.ButtonGo);
		btnStartLevel.setOnClickListener(listener);
		btnStartLevel.setTextSize(30);
		btnStartLevel.setFocusable(true);

	}
	
	/**
	 * Looks the id up in the activity given to Init, so that activity's layout must contain the
	 * shop views.
	 */
	private View findViewById(int id){
		return activity.findViewById(id);
	}
	
	/**
	 * Prices shown here, the enable thresholds below and the deductions in processBuyButtons all
	 * come from Game: torpedo 250, rocket 150, mine 120, energy 1000.
	 */
	public void updateStats(){
		TextView txtTorpedoCount = (TextView) findViewById(R.id.TextTorpedo);
		txtTorpedoCount.setTextSize(30);
		txtTorpedoCount.setTextColor(Color.WHITE);
		txtTorpedoCount.setText(Game.torpedosBeforeLevel+"");
		
		TextView txtTorpedoPrice = (TextView) findViewById(R.id.TextTorpedoCost);
		txtTorpedoPrice.setTextColor(Color.GRAY);
		txtTorpedoPrice.setText(Game.TorpedoCost+"$");		
		
		TextView txtRocketCount = (TextView) findViewById(R.id.TextRocket);
		txtRocketCount.setTextSize(30);
		txtRocketCount.setTextColor(Color.WHITE);
		txtRocketCount.setText(Game.rocketsBeforeLevel+"");
		
		TextView txtRocketPrice = (TextView) findViewById(R.id.TextRocketCost);
		txtRocketPrice.setTextColor(Color.GRAY);
		txtRocketPrice.setText(Game.RocketCost+"$");
		
		TextView txtMineCount = (TextView) findViewById(R.id.TextMine);
		txtMineCount.setTextSize(30);
		txtMineCount.setTextColor(Color.WHITE);
		txtMineCount.setText(Game.minesBeforeLevel+"");
		
		TextView txtMinePrice = (TextView) findViewById(R.id.TextMineCost);
		txtMinePrice.setTextColor(Color.GRAY);
		txtMinePrice.setText(Game.MineCost+"$");
		
		TextView txtMoney = (TextView) findViewById(R.id.TextMoney);
		txtMoney.setTextSize(30);
		txtMoney.setTextColor(Color.WHITE);
		txtMoney.setText(Game.scoreBeforeLevel+"$");
		
		TextView txtEnergy = (TextView) findViewById(R.id.TextEnergy);
		txtEnergy.setTextSize(30);
		txtEnergy.setTextColor(Color.WHITE);
		if (Game.playerSub.getDoubleEnergy()){
			txtEnergy.setText("Yes");
		} else {
			txtEnergy.setText("No");
		}
		
		TextView txtEnergyCost=(TextView)findViewById(R.id.TextEnergyCost);
		txtEnergyCost.setTextColor(Color.GRAY);
		txtEnergyCost.setText(Game.EnergyCost+"$");		

		// A button is enabled when the money is at least its cost; equal is enough, so 150 $
		// against a cost of 150 enables it.
		btnBuyTorpedo.setEnabled(Game.scoreBeforeLevel>=Game.TorpedoCost);
		// Focus tracking always restarts at the torpedo button, whether or not that button was
		// just enabled.
		currentButton = btnBuyTorpedo; 
		btnBuyMine.setEnabled(Game.scoreBeforeLevel>=Game.MineCost);
		btnBuyRocket.setEnabled(Game.scoreBeforeLevel>=Game.RocketCost);
		btnBuyEnergy.setEnabled(Game.scoreBeforeLevel>=Game.EnergyCost);
		
		RewardController.ShowReward();
	}

	/**
	 * Compares references, so only the exact button found in configureButtons matches.
	 */
	public boolean isStartButton(View v) {
		return btnStartLevel==v;
		
	}	

	/**
	 * Returns true for any of the five shop buttons even when the purchase is refused, and false
	 * for other views so the caller can handle them. It doesn't refresh labels or enabled states;
	 * updateStats does that.
	 */
	public boolean processBuyButtons(View v) {
		if (v==btnBuyEnergy) {
			// Double energy can be bought only once: it is refused while the sub already has it,
			// and on purchase it is set both on the pre-level flag and on the player's sub.
			if (Game.scoreBeforeLevel>=Game.EnergyCost && !Game.playerSub.getDoubleEnergy()){		
				Game.doubleEnergyBeforeLevel=true;
				Game.playerSub.SetDoubleEnergy(true);
				Game.scoreBeforeLevel-=Game.EnergyCost;
				Game.PlayBuySound();
			}
			
			return true;
		}
		
		if (v == btnBuyTorpedo) {
			// The check before each deduction keeps scoreBeforeLevel from going below zero through
			// these purchases if it starts at zero or more.
			if (Game.scoreBeforeLevel>=Game.TorpedoCost){
				Game.torpedosBeforeLevel++;
				Game.scoreBeforeLevel -= Game.TorpedoCost;
				Game.PlayBuySound();
			}
			return true;			
		}

		if (v == btnBuyMine) {
			if (Game.scoreBeforeLevel>=Game.MineCost){
				Game.minesBeforeLevel++;
				Game.scoreBeforeLevel -= Game.MineCost;
				Game.PlayBuySound();
			}
			
			return true;
			
		}
		

		if (v == btnBuyRocket) {
			if (Game.scoreBeforeLevel>=Game.RocketCost){
				Game.rocketsBeforeLevel++;
				Game.scoreBeforeLevel -= Game.RocketCost;
				Game.PlayBuySound();
			}
			
			return true;
		}

		if (v==btnStartLevel) {
			return true;
		}

		return false;
	}
}
