/*
 * Holds one level's enemy roster: a count per enemy kind, which Reset() turns into a list of
 * EnemyCounter entries. GetNextEnemy() draws from that list at random and builds the enemy object.
 * A separate running total, lowered through DecreaseEnemyCount(), tracks the enemies still to
 * beat, while IsOver() only tells whether every counter has been drawn empty. A quota of enemies
 * with infinite weapons is handed out during drawing and restored on Reset(). Reset() also clears
 * shared state in Game, EnemyGenerator, Explosion, Prize and Torpedo, so it restarts the whole
 * play field and not only this object.
 */
package com.torrarex.framework;

import com.torrarex.ammo.Torpedo;
import com.torrarex.enemy.BigShip;
import com.torrarex.enemy.Boat;
import com.torrarex.enemy.Carier;
import com.torrarex.enemy.Cruiser;
import com.torrarex.enemy.EnemySub;
import com.torrarex.enemy.Heli;
import com.torrarex.enemy.Jet;
import com.torrarex.enemy.Lada;
import com.torrarex.enemy.Mi;
import com.torrarex.enemy.MineSub;
import com.torrarex.enemy.MskShip;
import com.torrarex.enemy.RocketSub;
import com.torrarex.enemy.Ship;
import com.torrarex.enemy.Ship2;
import com.torrarex.enemy.SuperSub;

import java.util.Vector;

public class Level
{
	private boolean locked;
	private int background;
	private int subsCount;
	private int rSubsCount;
	private int boatsCount;
	private int shipsCount;
	private int bigShipsCount;
	private int cruiserCount;
	private int carrierCount;
	private int jetCount;
	private int helisCount;
	private int superSubCount;
	private int mineSubCount;
	private int ships2Count;
	private int miCount;
	private int ladaCount;
	private int mskCount;
	/**
	 * Quota still to hand out in GetNextEnemy(); it counts down each time an enemy is given an
	 * infinite weapon.
	 */
	private int numberOfConstantEnemies;
	// The level's own count, which Reset() gives back to numberOfConstantEnemies.
	private int constantEnemiesCount;
	
	/**
	 * One counter per kind with a positive count, rebuilt by Reset(); a counter is removed once it
	 * is drawn empty.
	 */
	private Vector<EnemyCounter> enemies;
	/**
	 * Sum of all kind counts at Reset(), lowered by DecreaseEnemyCount() and never taken below
	 * zero.
	 */
	private int enemiesTotal;
	
	private int maxEnemiesLimit = 1;

	public Level(boolean locked, int background, int subsCount, int rSubsCount, int boatsCount,
			int shipsCount, int bigShipsCount, int maxLimit, int numberOfConstantEnemies)
	{
		enemies = new Vector<EnemyCounter>();

		this.locked = locked;

		this.background = background;
		this.subsCount = subsCount;
		this.rSubsCount = rSubsCount;
		this.boatsCount = boatsCount;
		this.shipsCount = shipsCount;
		this.bigShipsCount = bigShipsCount;

		// Reset() runs while the counts set through the setters are still zero, so only the five
		// constructor kinds enter the list and the total. It also touches Game.playerSub, which
		// must exist before a Level is built.
		Reset();
		
		this.maxEnemiesLimit = maxLimit;
		// Set after Reset(), which copies constantEnemiesCount (still zero at that point) into
		// numberOfConstantEnemies; assigning both here makes the argument both the quota and its
		// restore value.
		this.numberOfConstantEnemies = this.constantEnemiesCount = numberOfConstantEnemies;
	}
	
	/**
	 * Like the other count setters, this changes neither the counter list nor the total until
	 * Reset() runs again.
	 */
	public void setMiCount(int miCount) {
		this.miCount = miCount;
	}
	
	public void setMskCount(int mskCount) {
		this.mskCount = mskCount;
	}
	
	public void setLadaCount(int ladaCount) {
		this.ladaCount = ladaCount;
	}
	
	public void setMineSubCount(int mineSubCount) {
		this.mineSubCount = mineSubCount;
	}
	
	public void SetCruiserCount(int cruiserCount)
	{
		this.cruiserCount = cruiserCount;
	}

	public void SetCarrierCount(int carrierCount)
	{
		this.carrierCount = carrierCount;
	}

	public void SetJetCount(int jetCount)
	{
		this.jetCount = jetCount;
	}

	public void SetHelisCount(int helisCount)
	{
		this.helisCount = helisCount;
	}

	public void SetSuperSubCount(int superSubCount)
	{
		this.superSubCount = superSubCount;
	}

	public void SetShip2Count(int ship2Count)
	{
		this.ships2Count = ship2Count;
	}

	
	/**
	 * Sets both the current quota and the value that Reset() restores.
	 */
	public void SetNumberOfConstantEnemies(int number)
	{
		numberOfConstantEnemies = constantEnemiesCount = number;
	}
	
	public void DecreaseEnemyCount()
	{
		if(enemiesTotal > 0)
		{
			enemiesTotal--;
		}
	}

	public void Reset()
	{
		// Example: 3 subs, 2 boats and 1 jet give a total of 6 and three counters.
		enemiesTotal = 0;
		
		enemiesTotal += subsCount;
		enemiesTotal += rSubsCount;
		enemiesTotal += boatsCount;
		enemiesTotal += shipsCount;
		enemiesTotal += ships2Count;
		enemiesTotal += bigShipsCount;
		enemiesTotal += helisCount;
		enemiesTotal += jetCount;
		enemiesTotal += cruiserCount;
		enemiesTotal += carrierCount;
		enemiesTotal += superSubCount;
		enemiesTotal += mineSubCount;
		enemiesTotal += mskCount;
		enemiesTotal += ladaCount;
		enemiesTotal += miCount;
		numberOfConstantEnemies = constantEnemiesCount;
		
		// Resets player energy, stops the player sub, and empties explosions, the enemy generator,
		// prizes and torpedoes, so a replay starts from a clear field.
		Game.ResetPlayerEnergy();
		Game.playerSub.StopX();
		Game.playerSub.StopY();
		Explosion.clear();
		EnemyGenerator.Reset();
		enemies.clear();
		Prize.RemoveAll();
		Torpedo.GetAll().clear();
		
		// Kinds with a zero or negative count get no counter, so an empty roster leaves the list
		// empty and IsOver() true at once.
		if(subsCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.SUB, subsCount));
		}
		
		if(mineSubCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.MINE_SUB, mineSubCount));
		}
		if(superSubCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.SUPER_SUB, superSubCount));
		}
		
		if(boatsCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.BOAT, boatsCount));
		}
		if(shipsCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.SHIP, shipsCount));
		}
		if(ships2Count > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.SHIP2, ships2Count));
		}
		
		if(rSubsCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.ROCKET_SUB, rSubsCount));
		}
		if(bigShipsCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.BIG_SHIP, bigShipsCount));
		}
		
		if(cruiserCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.CRUISER, cruiserCount));
		}
		if(carrierCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.CARRIER, carrierCount));
		}
		
		if(helisCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.HELI, helisCount));
		}
		if(jetCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.JET, jetCount));
		}
		
		if(mskCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.MSK_SHIP, mskCount));
		}
		if(ladaCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.LADA_SUB, ladaCount));
		}
		if(miCount > 0)
		{
			enemies.add(new EnemyCounter(EnemyCounter.HELI_MI, miCount));
		}
	}

	public int GetMaxVisibleEnemiesLimit()
	{
		return maxEnemiesLimit;
	}

	public int GetBackgroundId()
	{
		return background;
	}

	public boolean IsLocked()
	{
		return locked;
	}

	public void Unlock()
	{
		locked = false;
	}
	
	/**
	 * True once every counter has been drawn to zero, even while drawn enemies are still alive;
	 * GetRestOfEnemies() tracks those.
	 */
	public boolean IsOver()
	{
		return enemies.size() == 0;
	}
	
	/**
	 * Counts remaining enemy kinds, not enemies: one counter holding 5 ships adds 1. Helicopter,
	 * jet and Mi counters are skipped.
	 */
	public int GetShipsAndSubsLeft()
	{
		int result = 0;
		
		// aircraft types are not counted
		for (int i = 0; i < enemies.size(); i++) 
		{
			if(enemies.get(i).GetEnemyType() != EnemyCounter.HELI && enemies.get(i).GetEnemyType() != EnemyCounter.JET && enemies.get(i).GetEnemyType() != EnemyCounter.HELI_MI)
			{
				result++;
			}
		}
		
		return result;
	}
	
	public int GetRestOfEnemies()
	{
		return enemiesTotal;
	}
	
	public EnemySub GetNextEnemy()
	{	
		// Precondition: the list is non-empty, since an index into an empty Vector throws. Each
		// remaining kind is equally likely whatever its count: with 3 counters, a Math.random() of
		// 0.7 gives index 2.
		int index = (int) (enemies.size() * Math.random());
		
		EnemyCounter c = enemies.get(index);
		
		if(c.GetValue() > 0)
		{
			c.Next();
			
			// Removing a counter as soon as it is empty keeps every listed counter positive and
			// lets IsOver() turn true right after the last draw.
			if(c.GetValue() == 0)
			{
				enemies.remove(index);
			}
			
			EnemySub sub = GenerateEnemy(c.GetEnemyType());
			
			// While quota remains, each enemy has a half chance of an infinite weapon. The draw
			// that empties the list always gets one, so a quota left at the end grants one more
			// enemy at that last draw.
			if(numberOfConstantEnemies > 0 && (enemies.size() == 0 || Math.random() < 0.5))
			{
				numberOfConstantEnemies--;
				sub.SetInfiniteWeapon();
			}
			
			return sub;
		}
		
		return null;
	}
	
	/**
	 * Maps an EnemyCounter type to a new enemy object; a type not listed here gives null.
	 */
	private EnemySub GenerateEnemy(int type)
	{
		switch (type) 
		{
		case EnemyCounter.SUB:
		{
			return new EnemySub();
		}
		
		case EnemyCounter.ROCKET_SUB:
		{
			return new RocketSub();
		}
		
		case EnemyCounter.BOAT:
		{
			return new Boat();
		}
		
		case EnemyCounter.SHIP:
		{
			return new Ship();
		}
	
		case EnemyCounter.BIG_SHIP:
		{
			return new BigShip();
		}
		
		case EnemyCounter.HELI:
		{
			return new Heli();
		}
		
		case EnemyCounter.JET:
		{
			return new Jet();
		}
		
		case EnemyCounter.CRUISER:
		{
			return new Cruiser();
		}
		
		case EnemyCounter.CARRIER:
		{
			return new Carier();
		}
		
		case EnemyCounter.SUPER_SUB:
		{
			return new SuperSub();
		}
		
		case EnemyCounter.SHIP2:
		{
			return new Ship2();
		}
		
		case EnemyCounter.MINE_SUB:
		{
			return new MineSub();
		}
		
		case EnemyCounter.MSK_SHIP:
		{
			return new MskShip();
		}
		
		case EnemyCounter.LADA_SUB:
		{
			return new Lada();
		}
		
		case EnemyCounter.HELI_MI:
		{
			return new Mi();
		}
		
		}
	
		
		return null;
	}
}
