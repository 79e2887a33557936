/*
 * Draws an experience panel for one chosen skill, showing level, total XP, XP left, XP per hour
 * and a coloured progress bar. Hovering the panel adds the tracked gain and the elapsed time.
 * tapped opens a skill selector grid, and drawSkillSelector then reads client.clickMode on each
 * drawn frame to pick a skill or close. selectSkill sets the baseline XP and start time that
 * drawTracker measures against, and it saves the choice to Config. drawTracker also rebases
 * startXp and startTime on its own whenever no gain shows, so the timer counts from the first
 * gain.
 */
package rs.raster.overlay;

import java.text.NumberFormat;
import java.util.Locale;

import app.loot.Client;
import rs.raster.RasterBase;
import rs.raster.Sprite;
import rs.table.Config;
import rs.table.Skills;

public class SkillTracker {
	
	private final Client client;

	public boolean locked;
	public boolean selecting;

	public int selectedSkill;
	/**
	 * Set to 1 by the constructor when a saved skill exists, and by selectSkill. It is 0 when no
	 * saved skill exists. drawTracker treats values below 1 as nothing tracked.
	 */
	public int trackedSkills;
	/**
	 * A value of 0 or below means no baseline yet; the next drawTracker call takes the current XP
	 * as the baseline.
	 */
	public int startXp;
	
	public long startTime;
	/**
	 * Time the selector was opened. Clicks within 500 ms of it do not close the selector.
	 */
	public long lastClickTime;

	
	public final Sprite[] skillIcons;
	
	public SkillTracker(Client pClient) {
		client = pClient;
		// Loads icons skills/0 to skills/24 resized to 25 by 25, indexed by skill id.
		skillIcons = new Sprite[25];
		for (int i = 0; i < 25; i++) {
			skillIcons[i] = new Sprite(Sprite.resize(Sprite.loadImage("skills/" + i), 25, 25));
		}
		// The saved choice is taken up again.
		selectedSkill = Config.trackedSkill;
		locked = Config.trackedSkillLocked;
		trackedSkills = selectedSkill >= 0 ? 1 : 0;
	}

	/**
	 * A tap at ({@code x}, {@code y}) while the tracker shows: with the selector open it is the
	 * selector's, which reads it through the client's clickMode on the frame of the press; on the
	 * tracker it opens the selector. True when the tracker takes the tap.
	 */
	public boolean tapped(int x, int y) {
		// These are the same conditions under which drawTracker draws nothing, so taps fall
		// through while the panel is hidden.
		if (!Config.skillTrackerEnabled || Client.openInterfaceId == 15944 || Feature.idleFeature.isActive()) {
			return false;
		}
		if (selecting) {
			return true;
		}
		// The hit box spans x from left()-27 to left()+124 and y from top() to top()+55, the same
		// box that drawTracker uses for hovering.
		if (x < left() - 27 || x > left() + 124 || y < top() || y > top() + 55) {
			return false;
		}
		selecting = true;
		lastClickTime = System.currentTimeMillis();
		return true;
	}

	/**
	 * In resizable mode the anchor follows the screen width; a width of 1000 gives 680. Fixed mode
	 * uses 393.
	 */
	private static int left() {
		return Config.screenMode == Config.ScreenMode.RESIZABLE ? Client.screenWidth - 320 : 393;
	}

	private static int top() {
		return Config.screenMode == Config.ScreenMode.RESIZABLE ? 5 : 7;
	}

	public void drawTracker() {
		  if(Config.skillTrackerEnabled) {
  			  if(Client.openInterfaceId == 15944) {
  				  return;
  			  }
  			  
  			  if (Feature.idleFeature.isActive()) return;
  	         
  			  final int x = left(), y = top();
  			  
  		      if (selecting) {
  		    		drawSkillSelector(x, y);
  		    	 	return;
  		      }
    	       
  				 if (trackedSkills < 1 || selectedSkill < 0) {
  					 
  					 client.skillTrackerIcon.drawSprite(x,y);
  					 Client.smallFont.drawRightAligned(client.skillTrackerHint,(x+115),y + 19, 0xFFFFFF, 0);
  					 return;
  				 }
  			 
  		     final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
  		     final int currentXp = client.skillExperience[selectedSkill];
  		     // After reset, or on the first frame with a skill, the baseline becomes the current
  		     // XP and the timer restarts.
  		     if (startXp <= 0) {
  			      startXp = currentXp;
  			      startTime = System.currentTimeMillis();
  		     }
  		     final int xpGainedSinceLast = currentXp - startXp;
  		     // While no gain shows, the timer is pushed to now on every frame, so the elapsed time
  		     // starts from the first gain.
  		     if (xpGainedSinceLast <= 0) {
  		     	 startTime = System.currentTimeMillis();
  		     }
  		     
	    		
  		     final String xpFormatted = numberFormat.format(currentXp);
  		     final String xpGainedFormatted = numberFormat.format(xpGainedSinceLast);
  		     
  		 	if (currentXp < 0)  {
  				return;
  			}
  			final Sprite icon = getSelectedIcon();
  		
            RasterBase.fillRect(-27 + x, y, 144, 50, 0x3E3628, 200); //main body
            RasterBase.drawRect(x - 27, y, 145, 50, 0x5A4F3A); //main outline
            RasterBase.drawRect(x - 28, y - 1, 147, 52, 0x242017); //main outline inset
            icon.drawSprite(-25 + x, 2 + y);
            String showXp = currentXp < 100000000 ? xpFormatted + " XP" : xpFormatted; //if over 100m xp, remove xp text
            Client.smallFont.drawRightAligned("Lvl " + client.skillLevels[selectedSkill] + ": @or1@"+showXp, 118 + x, 12 + y, 0xFFFFFF, 0);
            // Reads experienceTable at index level-1. At level 99 or above this is 0, which
            // selects the "Remainder: N/A" branch with a full bar.
            final int xPForNextLevel = client.skillLevels[selectedSkill] < 99 ? Client.experienceTable[client.skillLevels[selectedSkill] - 1]: 0;
            int xpToNextLevelInteger = xPForNextLevel - client.skillExperience[selectedSkill];
            // Whole seconds since startTime; the division drops any fraction.
            final long timeDelta = (int)((System.currentTimeMillis() - startTime) / 1000L);
            String pcthrXP = "0";
            if (timeDelta > 0L) {
                float elapsed = timeDelta;
                // Under an hour the gain per second is scaled to a full hour: 100 xp in 60 s
                // gives 100/60*3600 = 6000.
                int xpPerHour = (int) (xpGainedSinceLast / elapsed * 3600L);
                // From one hour on, the rate divides the gain by the elapsed hours: 50,000 XP over
                // 7200 s gives 25,000.
                if (timeDelta >= 3600L) {
                    xpPerHour = (int) (xpGainedSinceLast / (elapsed / 60.0D / 60.0D));
                }
                pcthrXP = numberFormat.format(xpPerHour);
                // A rate of zero or less rebases startXp and the timer.
                if (xpPerHour <= 0) {
                    startXp = currentXp;
                    startTime = System.currentTimeMillis();
                }
            }
  		
        	// main xp bar
  			if(xPForNextLevel != 0) {
			    Client.smallFont.drawRightAligned("Remainder: @yel@"+numberFormat.format(xpToNextLevelInteger), 115 + x, 23 + y, 0xFFFFFF, 0);;
			    Client.smallFont.drawRightAligned(pcthrXP + " xp/hr", 115 + x, 35 + y, 0xAAAAAA, 0);
			    // The span of the current level: the next threshold minus the XP at which the
			    // current level began.
			    int xpdiffneeded = xPForNextLevel - Client.getXpForLevel(Client.getLevelForXp((double) currentXp));
  			    // Integer maths on a 137-pixel bar: with a span of 1000 and 250 left, this is
  			    // 137-34250/1000 = 103 pixels, and the percentage is 100-25000/1000 = 75, in the
  			    // yellow-green band.
  			    int percentFillXP = 137 - ((xpToNextLevelInteger*137)) / (xpdiffneeded);
  			    double percentageRemainder = 100 - ((xpToNextLevelInteger*100)) / (xpdiffneeded);
  			if (percentFillXP < 0) {
  			      percentFillXP = 0;
  				  }
  			    RasterBase.fillRect(-24 + x, 38 + y, 139, 8, 0x000000, 200); //main xp behind bar black background
  			    if ((percentageRemainder <= 100) && (percentageRemainder >= 86)) { //86 to 100 percent is green
  			    	RasterBase.fillRect(-23 + x, 39 + y, percentFillXP, 6, 0x00FF00, 200);
  			    }
  			    if ((percentageRemainder < 86) && (percentageRemainder >= 66)) { //66 to 86 percent is yellow green
  			    	RasterBase.fillRect(-23 + x, 39 + y, percentFillXP, 6, 0xAAFF00, 200);
  			    }
  			    if ((percentageRemainder < 66) && (percentageRemainder >= 33)) { //33 to 66 percent is yellow
  			    	RasterBase.fillRect(-23 + x, 39 + y, percentFillXP, 6, 0xFFFF00, 200);
  			    }
  			    if ((percentageRemainder < 33) && (percentageRemainder >= 17)) { //17 to 33 percent is orange
  			    	RasterBase.fillRect(-23 + x, 39 + y, percentFillXP, 6, 0xFFAA00, 200);
  			    }
  			    if ((percentageRemainder < 17)) { //below 17 percent is red
  			    	RasterBase.fillRect(-23 + x, 39 + y, percentFillXP, 6, 0xFF0000, 200);
  			    }
  			    // The percentage is worked out in int arithmetic before it is stored as a double,
  			    // so it is always a whole number.
  			    double percentage = percentageRemainder;
	         	String formatiePercent = (int)percentage + "%";
  			    // The text is drawn in black at the eight offsets around (49,47), then in white at
  			    // the centre, which gives an outlined label.
  			    Client.smallFont.drawCenteredText(formatiePercent, 48 + x, 46 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 48 + x, 47 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 48 + x, 48 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 50 + x, 46 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 50 + x, 47 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 50 + x, 48 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 49 + x, 46 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 49 + x, 48 + y, 0, -1);
	  			    Client.smallFont.drawCenteredText(formatiePercent, 49 + x, 47 + y, 16777215, -1);

			    }else{
			    	Client.smallFont.drawRightAligned("Remainder: N/A", 115 + x, 23 + y, 0xAAAAAA, 0);
				    Client.smallFont.drawRightAligned(pcthrXP + " xp/hr", 115 + x, 34 + y, 0xAAAAAA, 0);
    			    RasterBase.fillRect(-23 + x, 37 + y, 139, 8, 0x000000, 200); //main xp behind bar black background
    			    RasterBase.fillRect(-22 + x, 38 + y, 137, 6, 0x00FF00, 200); //completed xp
			    }
  			    
  			 // Hovering over the panel's tap box adds a panel below it. The time shows as
  			 // minutes:seconds, so 125 s becomes 2:05.
  			 if (Client.mouseX >= x - 27 && Client.mouseX <= x + 124 && Client.mouseY >= y && Client.mouseY <= y + 55) {

  				    RasterBase.fillRect(-27 + x, 55 + y, 144, 30, 0x3E3628, 200); //hover body
  				    RasterBase.drawRect(x - 27, 55 + y, 145, 30, 0x5A4F3A); //hover outline
  				    RasterBase.drawRect(x - 28, 54 + y, 147, 32, 0x242017);//hover outline inset
  			        int time = (int)timeDelta / 60;
  			        int seconds = (int)timeDelta % 60;
	                Client.smallFont.drawText("@whi@Tracked XP: @yel@"+ xpGainedFormatted , x - 24, 68 + y, 0xFFFFFF, 0);
	  			    Client.smallFont.drawText("@whi@Tracking time: @yel@"+ time+":" + (seconds < 10 ? "0" + seconds : seconds), x - 24, 81 + y, 0xFFFFFF, 0);
 			    }
  			}
    }
	
	public void drawSkillSelector(int x, int y) {
	 	   // The selector panel sits left of the anchor, from x-267 to x-22.
	 	   RasterBase.fillRect(-267 + x, 36 + y, 245, 100, 0x3E3628, 200); //main body
	       RasterBase.drawRect(x - 267, 36 + y, 245, 100, 0x5A4F3A); //main outline
	       RasterBase.drawRect(x - 268, 35 + y, 247, 102, 0x242017); //main outline inset
	       String hover = null;
	    	 // Icons 0 to 8 sit at y+40, 9 to 17 at y+75, and 18 to 24 at y+110. Each step in
	    	 // index moves an icon 25 px left, so icon 3 sits at x-135.
	    	 for (int l = 0; l < 25; l++) {
	    		 if (l <= 8)
	    			 skillIcons[l].drawSprite(-60 + x - l * 25, 40 + y);
	   		     if (l > 8 && l <= 17) {
	    		   skillIcons[l].drawSprite(-60+x -((l - 9) * 25), 75 + y);
	   		     }
	    		 if (l >= 18 && l <= 24) {
	    		   skillIcons[l].drawSprite(-100+x -((l - 18) * 25), 110 + y);
	   		     }
	 	     	// Each hit box is 25 px wide and 35 px tall from the icon's corner. A click inside
	 	     	// one locks that skill and closes the selector.
	 	     	if (Client.mouseX >= -60 + x - l * 25 && Client.mouseX <= -60 + x - l * 25 + 25 && Client.mouseY >= 40 + y && Client.mouseY <= 40 + y + 35 && l <= 8) {
	 	     		 hover = " Select @yel@" + Client.capitalize(Skills.names[l]);
	 				  if(client.clickMode == 1) {
						 selectSkill(l, true);
							 selecting = false;
						 } 
					  }
	 	     	if (Client.mouseX >= -60 + x  - (l - 9) * 25 && Client.mouseX <= -60 + x - ((l - 9) * 25) + 25 && Client.mouseY >= 75 + y && Client.mouseY <= 75 + y + 35 && l > 8 && l <= 17) {
	 	     		 hover = " Select @yel@" + Client.capitalize(Skills.names[l]);
					 if(client.clickMode == 1) {
						 selectSkill(l, true);
							 selecting = false;
						 } 
					  }
	 	     	if (Client.mouseX >= -100 + x - (l - 18) * 25 && Client.mouseX <= -100 + x - ((l - 18) * 25) + 25 && Client.mouseY >= 110 + y && Client.mouseY <= 110 + y + 35 && l >= 18 && l <= 23) {
	 	     		 hover = " Select @yel@" + Client.capitalize(Skills.names[l]);
					 if(client.clickMode == 1) {
						 selectSkill(l, true);
							 selecting = false;
						 } 
					  }
	 	     }
	 	     
	 			if (hover != null)
	 				client.drawTooltip(Client.mouseX - 10, Client.mouseY - 10, hover);
	 			// Any click made at least 500 ms after the opening tap closes the selector,
	 			// including clicks outside the icons.
	 			if (client.clickMode == 1 && (System.currentTimeMillis() - lastClickTime >= 500)) {
	 					selecting = false;
	 				} 
	    }
	
	
	public void selectSkill(int id, boolean lock) {
        // An unlocked request is ignored while the tracker is locked. Picking the current skill
        // again leaves the baseline and the timer as they are.
        if (!lock && locked) {
            return;
        }
        if (id == selectedSkill) {
            return;
        }
        if(lock) {
        	client.pushMessage("<img=24> Your skill tracking is now @dre@LOCKED@bla@ to " + Client.capitalize(Skills.names[id]) + ".", 0, "");
          } 
        locked = lock;
        selectedSkill = id;
        trackedSkills = 1;
        // A new choice restarts tracking from the current XP. It is written to Config and saved
        // right away.
        startXp = client.skillExperience[selectedSkill];
        startTime = System.currentTimeMillis();
        Config.trackedSkill = id;
        Config.trackedSkillLocked = lock;
        Config.save();
    }
	
	
	/**
	 * Skill 0 is selected without touching trackedSkills or Config. Because startXp is cleared,
	 * the next draw takes a new baseline.
	 */
	public void reset() {
		selectedSkill = 0;
		locked = false;
		selecting = false;
		startXp = 0;
		startTime = 0L;
		lastClickTime = 0L;
	}
	
	public Sprite getSelectedIcon() {
		// Returns null outside 0 to 24. drawTracker reaches this call only after checking that the
		// selected skill is not negative.
		if (selectedSkill < 0 || selectedSkill >= skillIcons.length) return null;
		return skillIcons[selectedSkill];
	}

}
