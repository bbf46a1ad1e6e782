/*
 * Chooses which event script to play next at the supermarket, mall, living area and school, and
 * applies each finished event's effects to the static game state in GameVarData. A location picker
 * asks getEventArray for a random open slot in that location's completion array (0 means not yet
 * done), checks the attack requirement, and turns the zero-based slot into an R.xml resource id.
 * When the conversation ends, ConvEndCheck dispatches on that same id to close the slot, grant
 * food or set flags, and then advances the day. EventClick sets flags for particular dialog
 * choices while a conversation is still running.
 */
package aka.exp.gal.Controller;

import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

import android.util.Log;

import java.util.ArrayList;

public class GameLogic
{
	public static final String TAG="GameLogic";
	/**
	 * Each call to initGameArray appends ten zeros to every one of these lists, so calling it
	 * twice leaves twenty entries in each.
	 */
	private static ArrayList<Integer> SchoolEvent = new ArrayList<Integer>();
	private static ArrayList<Integer> supermarketEvent = new ArrayList<Integer>();
	private static ArrayList<Integer> mallEvent = new ArrayList<Integer>();
	private static ArrayList<Integer> residentEvent = new ArrayList<Integer>();
	
	public static void initGameArray()
	{
		for(int i=0; i < 10; i++)
		{
			SchoolEvent.add(0);
			supermarketEvent.add(0);
			mallEvent.add(0);
			residentEvent.add(0);
		}
	}
	
	public static void IncreaseAttack()
	{
		// Two uniform values in [0,3) plus 2 give a number in [2,8), truncated to 2..7; middle
		// values are likelier than the ends. For example, 1.4 + 2.9 + 2 = 6.3 becomes 6.
		int incAmt = (int)(Math.random()*3 + Math.random()*3 + 2);
		Log.d(TAG,"IncreaseAttack: " + incAmt);
		GameVarData.Attack += incAmt;
	}
	
	public static void IncreaseDefence()
	{
		int incAmt = (int)(Math.random()*3 + Math.random()*3 + 2);
		Log.d(TAG,"IncreaseDefence: " + incAmt);
		GameVarData.Defence += incAmt;
	}
	
	public static void IncreaseIntel()
	{
		int incAmt = (int)(Math.random()*3 + Math.random()*3 + 2);
		Log.d(TAG,"IncreaseIntel: " + incAmt);
		GameVarData.Intelligence += incAmt;
	}
	
	public static void Party()
	{
		// When reached through ConvEndCheck, DayPassed runs afterwards, so a party costs two days
		// of food in total and gives +10 morale.
		GameVarData.Food -= GameVarData.getFoodConsume();
		GameVarData.Morale += 10;
	}
	/**
	 * ConvEndCheck calls this after every event except newgame_event, including the stat actions,
	 * parties and the fallback _00 events.
	 */
	public static void DayPassed()
	{
		GameVarData.Day++;
		GameVarData.Food -= GameVarData.getFoodConsume();
		
		//If no music unlocked, morale decrease!
		if(!GameVarData.UnlockedMusic)
			GameVarData.Morale--;
	}

	public static void FoundFood(int _Amount)
	{
		Log.d(TAG,"Food Found: "+_Amount);
		GameVarData.Food += _Amount;
	}

	/**
	 * Returns the index of a randomly chosen slot still at 0, with every open slot equally likely,
	 * or -100 when all ten are nonzero. Only the first ten entries are read, so the array must
	 * hold at least ten elements.
	 */
	public static int getEventArray(int[] _events)
	{
		
		String logmsg = "getEventArray: ";
		for(int i = 0; i < 10; i++)
		{
			logmsg += "," + _events[i];
		}
		Log.d(TAG,logmsg);
		int availableChoice = 0;
		for(int i = 0; i < 10; i++)
		{
			if(_events[i]==0)
				availableChoice++;
		}
		Log.d(TAG,"availableChoice: "+ availableChoice);
		if(availableChoice==0)
			return -100;
		
		// rChoice lies in 0..availableChoice-1 and picks which open slot to take, counting open
		// slots from the left.
		int rChoice = (int)(Math.random()*availableChoice);
		int currentCount = -1;
		// currentCount becomes k on the k-th zero slot, counting from 0, and the loop returns
		// there. For example, with zeros at indexes 1, 2 and 4, rChoice 2 returns 4. Because
		// rChoice is always below availableChoice, a match is found inside the loop.
		for(int i = 0; i < 10;i++)
		{
			if(_events[i]==0)
				currentCount++;
			if(currentCount==rChoice)
				return i;
		}
		
		return -1;
	}
	
	//R.xml
	public static int getEventSupermarket( )
	{
		int choiceToReturn = getEventArray(GameVarData.EventS);
		
		Log.d(TAG,"Event Selected: " + choiceToReturn);
		
		//Not allow, return -1
		if(choiceToReturn==-1)
			return -1;
		
		//All choice has been selected
		if(choiceToReturn==-100)
			return R.xml.event_s_00;
		
		// The requirement array is indexed by the zero-based slot. If attack is too low, the
		// fallback event plays and the slot stays 0, so it can be offered again later.
		if(GameVarData.Attack < GameVarData.AtkRequireS[choiceToReturn] )
			return R.xml.event_s_00;
				
		// getXMLforEventS counts from 1, so slot 0 maps to event_s_01. When that event ends,
		// FoodEventS(1) marks EventS[0] as done.
		return getXMLforEventS(choiceToReturn+1);
	}
	public static int getEventMall()
	{
		int choiceToReturn = getEventArray(GameVarData.EventM);
		
		Log.d(TAG,"Event Selected: " + choiceToReturn);
		
		//Not allow, return -1
		if(choiceToReturn==-1)
			return -1;
		
		//All choice has been selected
		if(choiceToReturn==-100)
			return R.xml.event_m_00;
		
		if(GameVarData.Attack < GameVarData.AtkRequireM[choiceToReturn] )
			return R.xml.event_m_00;
				
		return getXMLforEventM(choiceToReturn+1);
	}
	public static int getEventLivingArea( )
	{
		int choiceToReturn = getEventArray(GameVarData.EventL);
		
		Log.d(TAG,"Event Selected: " + choiceToReturn);
		
		//Not allow, return -1
		if(choiceToReturn==-1)
			return -1;
		
		//All choice has been selected
		if(choiceToReturn==-100)
			return R.xml.event_l_00;
		
		if(GameVarData.Attack < GameVarData.AtkRequireL[choiceToReturn] )
			return R.xml.event_l_00;
				
		return getXMLforEventL(choiceToReturn+1);
	}
	
	public static int getEventExploreSchool( )
	{
		int event = R.xml.event_ex_00;
		// SchoolExplored indexes AtkRequireEx before the switch runs, so the counter must stay
		// within that array's bounds. Counters 0 and 1 both give event_ex_01.
		if(GameVarData.Attack < GameVarData.AtkRequireEx[GameVarData.SchoolExplored] )
			return R.xml.event_ex_00;
		
		switch(GameVarData.SchoolExplored)
		{
		case 0:
			event = R.xml.event_ex_01;
			break;
		case 1:
			event = R.xml.event_ex_01;
			break;
		case 2:
			event = R.xml.event_ex_02;
			break;
		case 3:
			event = R.xml.event_ex_03;
			break;
		case 4:
			event = R.xml.event_ex_04;
			break;
		case 5:
			event = R.xml.event_ex_05;
			break;
		case 6:
			event = R.xml.event_ex_06;
			break;
		case 7:
			event = R.xml.event_ex_07;
			break;
		case 8:
			event = R.xml.event_ex_08;
			break;
		case 9:
			event = R.xml.event_ex_09;
			break;
		case 10:
			event = R.xml.event_ex_10;
			break;
		case 11:
			event = R.xml.event_ex_11;
			break;
		default :
			event = -1;
		}
		return event;
	}
	
	/**
	 * _eventNo is the resource id of the running event, _uniqueNo identifies a dialog inside it,
	 * and choice is the option picked. Only the two exact combinations below change any state.
	 */
	public static void EventClick(int _eventNo, int _uniqueNo, int choice)
	{
		Log.d(TAG,"Choice Clicked. (Event "+_eventNo+") At Dialog "+_uniqueNo+" chose " + choice);

		if(_eventNo==R.xml.event_s_10 && _uniqueNo == 93 && choice == 2)
		{
			GameVarData.typeGFound = true;
		}
		
		if(_eventNo==R.xml.event_ex_08 && _uniqueNo == 49 && choice == 2)
		{
			GameVarData.rescuedPpl++;
			GameVarData.scientistFound = true;
		}
		
	}

	/**
	 * Events that are not listed, such as the _00 fallbacks, change nothing in the switch but
	 * still pass a day.
	 */
	public static void ConvEndCheck(int _eventNo)
	{
		Log.d(TAG,"Event ended. (" + _eventNo+")");
		
		switch(_eventNo)
		{
			case R.xml.action_inc_atk:
				IncreaseAttack();
				break;
			case R.xml.action_inc_def:
				IncreaseDefence();
				break;
			case R.xml.action_inc_int:
				IncreaseIntel();
				break;
			case R.xml.action_party:
				Party();
				break;
			case R.xml.newgame_event:
				break;
			
			//SUPERMARKET EVENTS
			case R.xml.event_s_01:
				// Location events call FoodEvent with their 1-based number, which closes the
				// matching slot so getEventArray will not offer the event again.
				FoodEventS(1);
				GameVarData.oilFound = true;
				break;
			case R.xml.event_s_02:
				FoodEventS(2);
				break;
			case R.xml.event_s_03:
				FoodEventS(3);
				break;
			case R.xml.event_s_04:
				FoodEventS(4);
				break;
			case R.xml.event_s_05:
				FoodEventS(5);
				break;
			case R.xml.event_s_06:
				FoodEventS(6);
				break;
			case R.xml.event_s_07:
				FoodEventS(7);
				break;
			case R.xml.event_s_08:
				FoodEventS(8);
				break;
			case R.xml.event_s_09:
				FoodEventS(9);
				break;
			case R.xml.event_s_10:
				FoodEventS(10);
				break;
			
			//MALL EVENTS
			case R.xml.event_m_01:
				FoodEventM(1);
				break;
			case R.xml.event_m_02:
				FoodEventM(2);
				GameVarData.heliFound = true;
				break;
			case R.xml.event_m_03:
				FoodEventM(3);
				break;
			case R.xml.event_m_04:
				FoodEventM(4);
				break;
			case R.xml.event_m_05:
				FoodEventM(5);
				break;
			case R.xml.event_m_06:
				FoodEventM(6);
				break;
			case R.xml.event_m_07:
				FoodEventM(7);
				break;
			case R.xml.event_m_08:
				FoodEventM(8);
				break;
			case R.xml.event_m_09:
				FoodEventM(9);
				break;
			case R.xml.event_m_10:
				FoodEventM(10);
				break;
			
			//LIVING AREA EVENTS
			case R.xml.event_l_01:
				FoodEventL(1);
				GameVarData.truckFound = true;
				break;
			case R.xml.event_l_02:
				FoodEventL(2);
				GameVarData.seedFound = true;
				break;
			case R.xml.event_l_03:
				FoodEventL(3);
				GameVarData.radioFound = true;
				break;
			case R.xml.event_l_04:
				FoodEventL(4);
				break;
			case R.xml.event_l_05:
				FoodEventL(5);
				break;
			case R.xml.event_l_06:
				FoodEventL(6);
				break;
			case R.xml.event_l_07:
				FoodEventL(7);
				break;
			case R.xml.event_l_08:
				FoodEventL(8);
				break;
			case R.xml.event_l_09:
				FoodEventL(9);
				break;
			case R.xml.event_l_10:
				FoodEventL(10);
				break;
				
			//School Explore Events
			case R.xml.event_ex_01:
				exploreEvent(1);
				break;
			case R.xml.event_ex_02:
				exploreEvent(2);
				break;
			case R.xml.event_ex_03:
				exploreEvent(3);
				break;
			case R.xml.event_ex_04:
				exploreEvent(4);
				break;
			case R.xml.event_ex_05:
				exploreEvent(5);
				break;
			case R.xml.event_ex_06:
				exploreEvent(6);
				break;
			case R.xml.event_ex_07:
				exploreEvent(7);
				break;
			case R.xml.event_ex_08:
				exploreEvent(8);
				break;
			case R.xml.event_ex_09:
				exploreEvent(9);
				break;
			case R.xml.event_ex_10:
				exploreEvent(10);
				break;
			case R.xml.event_ex_11:
				exploreEvent(11);
				break;
		}
		
		if(_eventNo != R.xml.newgame_event)
			DayPassed();//PASS DAY
	}
	
	/**
	 * The effect comes from the current SchoolExplored count, not from evtNo, and the count then
	 * goes up by one. For example, a count of 2 plays event_ex_02, gives 20 food here and moves on
	 * to 3, so the next exploration plays event_ex_03.
	 */
	private static void exploreEvent( int evtNo )
	{
		switch(GameVarData.SchoolExplored)
		{
		case 2:
			FoundFood(20);
			break;
		case 3:
			GameVarData.AllowIncDef = true;
			break;
		case 5:
			GameVarData.AllowIncInt = true;
			break;
		case 6: //Allow Music
			GameVarData.UnlockedMusic = true;
			break;
		case 9:
			GameVarData.UnlockedChem = true;
			break;
		case 10:
			GameVarData.UnlockedPhys  = true;
			break;
		case 11:
			GameVarData.UnlockedSchool  = true;
			break;
		}
		GameVarData.SchoolExplored++;
	}
	
	/**
	 * evtNo is 1-based: event 3 sets EventS[2] to 1 and adds foodRewardS[2] to Food.
	 */
	private static void FoodEventS(int evtNo)
	{
		//Mark event as completed
		GameVarData.EventS[evtNo-1] = 1;
		int foodGain = GameVarData.foodRewardS[evtNo-1];
		FoundFood(foodGain);
	}
	private static void FoodEventM(int evtNo)
	{
		//Mark event as completed
		GameVarData.EventM[evtNo-1] = 1;
		int foodGain = GameVarData.foodRewardM[evtNo-1];
		FoundFood(foodGain);
	}
	private static void FoodEventL(int evtNo)
	{
		//Mark event as completed
		GameVarData.EventL[evtNo-1] = 1;
		int foodGain = GameVarData.foodRewardL[evtNo-1];
		FoundFood(foodGain);

	}
	
	/**
	 * Maps 1..10 to the supermarket event resources; any other value gives -1.
	 */
	private static int getXMLforEventS(int _choice)
	{
		int evtNo  = -1;
		switch(_choice)
		{
		case 1:
			evtNo  = R.xml.event_s_01;
			break;
		case 2:
			evtNo  = R.xml.event_s_02;
			break;
		case 3:
			evtNo  = R.xml.event_s_03;
			break;
		case 4:
			evtNo  = R.xml.event_s_04;
			break;
		case 5:
			evtNo  = R.xml.event_s_05;
			break;
		case 6:
			evtNo  = R.xml.event_s_06;
			break;
		case 7:
			evtNo  = R.xml.event_s_07;
			break;
		case 8:
			evtNo  = R.xml.event_s_08;
			break;
		case 9:
			evtNo  = R.xml.event_s_09;
			break;
		case 10:
			evtNo  = R.xml.event_s_10;
			break;
		}
		
		return evtNo;
	}
	
	private static int getXMLforEventM(int _choice)
	{
		int evtNo  = -1;
		switch(_choice)
		{
		case 1:
			evtNo  = R.xml.event_m_01;
			break;
		case 2:
			evtNo  = R.xml.event_m_02;
			break;
		case 3:
			evtNo  = R.xml.event_m_03;
			break;
		case 4:
			evtNo  = R.xml.event_m_04;
			break;
		case 5:
			evtNo  = R.xml.event_m_05;
			break;
		case 6:
			evtNo  = R.xml.event_m_06;
			break;
		case 7:
			evtNo  = R.xml.event_m_07;
			break;
		case 8:
			evtNo  = R.xml.event_m_08;
			break;
		case 9:
			evtNo  = R.xml.event_m_09;
			break;
		case 10:
			evtNo  = R.xml.event_m_10;
			break;
		}
		
		return evtNo;
	}

		
	private static int getXMLforEventL(int _choice)
	{
		int evtNo  = -1;
		switch(_choice)
		{
		case 1:
			evtNo  = R.xml.event_l_01;
			break;
		case 2:
			evtNo  = R.xml.event_l_02;
			break;
		case 3:
			evtNo  = R.xml.event_l_03;
			break;
		case 4:
			evtNo  = R.xml.event_l_04;
			break;
		case 5:
			evtNo  = R.xml.event_l_05;
			break;
		case 6:
			evtNo  = R.xml.event_l_06;
			break;
		case 7:
			evtNo  = R.xml.event_l_07;
			break;
		case 8:
			evtNo  = R.xml.event_l_08;
			break;
		case 9:
			evtNo  = R.xml.event_l_09;
			break;
		case 10:
			evtNo  = R.xml.event_l_10;
			break;
		}
		
		return evtNo;
	}
}
