/*
 * Runs one round of the two-lane game and draws it each frame. update calls tick, which draws the
 * background, sparks, stack, falling pieces and dragon and checks whether a settled bottom piece
 * ends the round. Unless the title overlay is up, tick then draws the score, level banner, power
 * meter and sound button. touch either ends the round or removes the bottom piece, scores a point
 * and refills power. reset must run before the first update, and SceneManager calls it to start
 * each new round.
 */
package com.games.DragonRaid.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.o;
import com.games.DragonRaid.GameRenderer;
import com.games.DragonRaid.SceneManager;
import com.games.DragonRaid.screen.NumberRenderer;
import com.dalretec.gbd.Engine;
import com.dalretec.gbd.graphics.g2d.Frame;
import com.dalretec.gbd.math.MathUtils;

/**
 * Two-lane game with a six-slot stack whose slot 0 is the bottom. Each press on the left or right
 * half removes the bottom piece. Pressing the side where that piece's plate sits ends the round
 * (STATE_OVER). Power drains over time and refills on each press, and reaching zero also ends the
 * round.
 */
public class ShatterScene implements Scene
{

	// 状态常量
	private static final int STATE_IDLE    = 0;
	private static final int STATE_BLINK   = 1;
	private static final int STATE_SMASH   = 2;
	private static final int STATE_OVER    = 3;
	
	// 屏幕区域
	private static final int REGION_LEFT_BTN   = 0;
	private static final int REGION_RIGHT_BTN  = 1;
	
	/**
	 * Copies of SceneManager's substate values; they must stay equal for the getSubState checks in
	 * drawDragon and tick.
	 */
	private static final int SUBSTATE_TITLE = 0;
	private static final int SUBSTATE_SCORE = 1;
	private static final int SUBSTATE_NONE = 16;
	
	/**
	 * Indexed by lane, 0 left and 1 right, like flipFlags.
	 */
	private static final int[][] buttonPositions = {{55, 680}, {425, 680}};
	private static final int[][] promptPositions = {{45, 592}, {435, 592}};
	private static final int[][] hintPositions = {{45, 560}, {435, 560}};
	private boolean backgroundLoaded;
	private int state;
	private float frameTime;
	private float holdTime;
	private int idleIndex;
	/**
	 * Side of the last press; it is 0 after reset, so a left plate settling at the bottom can end
	 * the round before any press.
	 */
	private int lane;
	private boolean toggle;
	private float power;
	private float powerDecay;
	/**
	 * False until the first successful press; it gates the power drain, the start banner and
	 * whether Back exits the process.
	 */
	private boolean playing;
	private float animTime;
	/**
	 * Rest y of each slot, 116 px apart, from 620 for slot 0 to 40 for slot 5.
	 */
	private static final int[] stackHeights = {620, 504, 388, 272, 156, 40};
	private static final int[] dragonFrames = {14, 15, 16};
	private static final int[] fireFrames = {4, 5, 6};
	private static final boolean[] flipFlags = {false, true};
	private static final int[] bonusFrames = {51, 52, 53, 54, 55, 56};
	private static final int[][] idleAnimation = {{17, 18, 19, 20, 19, 18}, {17, 18, 21, 20, 19, 18}};
	private static final int[] dragonSprites = {0, 1, 2};
	private static final int[] plateSprites = {12, 12, 12};
	/**
	 * Plate type 0 is none, 1 a left plate and 2 a right plate.
	 */
	private float[] ceramicY = new float[6];
	private int[] ceramicType = new int[6];
	private int[] ceramicFrame = new int[6];
	private int[] ceramicVariant = new int[6];
	/**
	 * A pool of six falling pieces. A fallFrame of -1 marks a free entry.
	 */
	private float[] fallX = new float[6];
	private float[] fallY = new float[6];
	private int[] fallLane = new int[6];
	private int[] fallFrame = new int[6];
	private float[] fallSpin = new float[6];
	private float[] fallProgress = new float[6];
	private int[] fallType = new int[6];
	private int[] digitFrames = {26, 27, 28, 29, 30, 31, 32, 33, 34, 35};
	private static final int[] hudDigits = {93, 94, 95, 96, 97, 98, 99, 100, 101, 102};
	private int[] sparkType = new int[3];
	private float[] sparkX = new float[3];
	private int[] sparkY = new int[3];
	private float[] sparkSpeed = new float[3];
	private int shotCount;
	/**
	 * A value of 1 selects fill sprite 8 and 0 selects sprite 92.
	 */
	private int flickerState;
	private float flickerTimer;
	/**
	 * Rises every 20 points and sets power gain and drain up to level 20.
	 */
	private int level;
	private float overlayScale;
	private float overlayTime;
	private boolean overlayActive;
	private int overlayState;
	private int bobPhase;
	private float bobOffset;
	
	/**
	 * 设置游戏状态
	 */
	private void setState(int newState)
	{
		// Once the round is over no other state is accepted. Only reset leaves it.
		if(this.state != STATE_OVER)
        {
			this.state = newState;
			if(this.state == STATE_SMASH)
			{
				// The fire animation starts at fireFrames[1] and, at 20 frames per second, returns
				// to STATE_BLINK after 0.1 s.
				this.frameTime = 1F;
				if (GameState.soundOn == 1)
				{
					Engine.audio.playSound(0, 0);
					this.shotCount++;
					if (this.shotCount >= 3)
					{
						this.shotCount = 0;
					}
				}
			}
			if(this.state == STATE_OVER)
			{
				this.frameTime = 0F;
				this.animTime = 0F;
				this.holdTime = 0F;
			}
        }
	}
	
	/**
	 * 绘制提示横幅
	 * @param delta 帧时间增量
	 */
	private void drawBanner(float delta)
	{
		// Shown only before the first press; bobOffset swings between about -1 and 1 at 5 per
		// second, widening the sprites by up to 10%.
		if (!this.playing)
		{
			Engine.sprites.drawSpriteEx(10, 140, 740, 1, 1F, 1F, 1F, 1F, 1F + 0.1F * this.bobOffset, 1F + 0.02F * this.bobOffset, 0F, false, false);
			Engine.sprites.drawSpriteEx(9, 340, 740, 1, 1F, 1F, 1F, 1F, 1F + 0.1F * this.bobOffset, 1F + 0.02F * this.bobOffset, 0F, false, false);
			switch (this.bobPhase)
			{
				case 0:
					bobOffset += delta * 5F;
					if (bobOffset >= 1F)
					{
						bobPhase = 1;
					}
					break;
				case 1:
					bobOffset -= delta * 5F;
					if (bobOffset <= -1F)
					{
						bobPhase = 0;
					}
					break;
			}
		}
	}
	
	/**
	 * 加载游戏背景
	 */
	private void loadBackground()
	{
		if(!this.backgroundLoaded)
		{
			BackgroundLoader.loadBackground("scr_gamebg.tex", 0);
			this.backgroundLoaded = true;
		}
	}
	
	/**
	 * 更新火花粒子
	 * @param delta 帧时间增量
	 */
	private void updateSparks(float delta)
	{
		for(int i = 0; i < 3; i++)
		{
			if (this.sparkType[i] != -1)
			{
				Engine.sprites.drawSprite(dragonFrames[this.sparkType[i]], this.sparkX[i], this.sparkY[i], 0);
			}
			this.sparkX[i] = this.sparkX[i] + (delta * this.sparkSpeed[i]);
			// A spark past x 550 restarts left of the screen, between x -200 and -50. Types above 2
			// hide it, since dragonFrames has only three entries.
			if (this.sparkX[i] > 550F)
			{
				int type = MathUtils.random(5);
				if (type > 2)
				{
					this.sparkType[i] = -1;
				}
				else
				{
					this.sparkType[i] = type;
				}
				this.sparkX[i] = MathUtils.random(-200, -50);
				this.sparkY[i] = MathUtils.random(80, 400);
				this.sparkSpeed[i] = MathUtils.random(40, 80);
			}
		}
	}
	
	/**
	 * 初始化火花
	 */
	private void initSparks()
	{
		for(int i = 0; i < 3; i++)
		{
			int type = MathUtils.random(6);
			if (type > 2)
			{
				this.sparkType[i] = -1;
			}
			else
			{
				this.sparkType[i] = type;
			}
			this.sparkX[i] = MathUtils.random(-200, -50);
			this.sparkY[i] = MathUtils.random(80, 400);
			this.sparkSpeed[i] = MathUtils.random(40, 80);
		}
	}
	
	/**
	 * 绘制龙的动画
	 * @param delta 帧时间增量
	 */
	private void drawDragon(float delta)
	{
		switch(this.state)
		{
			case STATE_IDLE:
                Engine.sprites.drawSpriteEx(this.idleAnimation[this.idleIndex][((int)this.frameTime)], buttonPositions[this.lane][0], buttonPositions[this.lane][1], 1, 1F, 1F, 1F, 1F, 1F, 1F, 0F, this.flipFlags[this.lane], false);
                this.frameTime += delta * 5F;
                // Idle frames run at 5 per second, so a loop lasts 1.2 s; each loop starts on row
                // 0 and switches to row 1 only when random(5) returns 1.
                if((int)this.frameTime >= this.idleAnimation[0].length)
                {
                	this.frameTime -= this.idleAnimation[0].length;
                	this.idleIndex = 0;
                	if(MathUtils.random(5) == 1)
                	{
                		this.idleIndex = 1;
                	}
                }
	        	break;
	        case STATE_BLINK:
	        	// Nothing but reset returns to STATE_IDLE, so after the first press the dragon
	        	// rests on this frame between presses.
	        	Engine.sprites.drawSpriteEx(this.fireFrames[0], buttonPositions[this.lane][0], buttonPositions[this.lane][1], 1, 1F, 1F, 1F, 1F, 1F, 1F, 0F, this.flipFlags[this.lane], false);
	        	break;
	        case STATE_SMASH:
	        	Engine.sprites.drawSpriteEx(this.fireFrames[(int)this.frameTime], buttonPositions[this.lane][0], buttonPositions[this.lane][1], 1, 1F, 1F, 1F, 1F, 1F, 1F, 0F, this.flipFlags[this.lane], false);
	        	this.frameTime += delta * 20F;
	        	if ((int)this.frameTime >= this.fireFrames.length)
	        	{
	        		this.state = STATE_BLINK;
	        	}
	        	break;
	        case STATE_OVER:
	        	Engine.sprites.drawSpriteEx(49, buttonPositions[this.lane][0], buttonPositions[this.lane][1], 1, 1F, 1F, 1F, 1F, 1F, 1F, 0F, this.flipFlags[this.lane], false);
	        	Engine.sprites.drawSpriteEx(50, promptPositions[this.lane][0], promptPositions[this.lane][1], 1, 1F, 1F, 1F, 1F, 1F, 1F, this.animTime, this.flipFlags[this.lane], false);
	        	this.animTime += delta * 100F;
	        	Engine.sprites.drawSpriteEx(this.bonusFrames[((int)this.frameTime)], hintPositions[this.lane][0], hintPositions[this.lane][1], 1, 1F, 1F, 1F, 1F, 1F, 1F, 0F, this.flipFlags[this.lane], false);
	        	this.frameTime += delta * 20F;
	        	if ((int)this.frameTime >= this.bonusFrames.length)
	        	{
	        		this.frameTime -= this.bonusFrames.length;
	        	}
	        	// After 0.5 s in STATE_OVER the score overlay opens. The substate check stops it from
	        	// reopening every frame.
	        	this.holdTime += delta;
	        	if (this.holdTime >= 0.5F && GameRenderer.scene.getSubState() == SUBSTATE_NONE)
	        	{
	        		GameRenderer.scene.setSubState(SUBSTATE_SCORE);
	        		o.b();
	        		o.d();
	        	}
	        	break;
	        default:
	        	break;
		}
	}
	
	/**
	 * 移动堆叠
	 */
	private void shiftStack()
	{
		// Drops slot 0, which touch has already copied into the falling pool, and moves slots 1 to
		// 5 down one place.
		for(int i = 1; i < 6; i++)
		{
			this.ceramicY[i - 1] = this.ceramicY[i];
			this.ceramicType[i - 1] = this.ceramicType[i];
			this.ceramicFrame[i - 1] = this.ceramicFrame[i];
			this.ceramicVariant[i - 1] = this.ceramicVariant[i];
		}
		// A settled slot moved down now sits 116 px above its new rest y and drops in about 0.08 s
		// at 1500 px/s; the new top piece starts one spacing above slot 4.
		this.ceramicY[5] = this.ceramicY[4] - 116F;
		// Every second new piece is plain; otherwise a random value above 40 gives no plate, 21 to
		// 40 a left plate and 20 or below a right plate.
		if(!this.toggle)
		{
			int type = MathUtils.random(41);
			if (type > 40)
			{
				this.ceramicType[5] = 0;
			}
			else if (type > 20)
			{
				this.ceramicType[5] = 1;
			}
			else
			{
				this.ceramicType[5] = 2;
			}
			this.toggle = true;
		}
		else
		{
			this.ceramicType[5] = 0;
			this.toggle = false;
		}
		this.ceramicFrame[5] = MathUtils.random(2);
		this.ceramicVariant[5] = MathUtils.random(2);
	}
	
	/**
	 * Draws sprite 3, then each slot's body at x 240 with its plate at x 162 mirrored or at x 318,
	 * and moves each unsettled slot down.
	 */
	private void drawStack(float delta)
	{
		Engine.sprites.drawSpriteAt(3, 233, 648, 0);
		for(int i = 0; i < 6; i++)
		{
			Engine.sprites.drawSprite(dragonSprites[ceramicFrame[i]], 240F, ceramicY[i], 1);
			if(ceramicType[i] == 1)
			{
				Engine.sprites.drawSpriteEx(this.plateSprites[this.ceramicVariant[i]], 162F, this.ceramicY[i], 1, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.0F, true, false);
			}
			if(ceramicType[i] == 2)
			{
				Engine.sprites.drawSprite(this.plateSprites[this.ceramicVariant[i]], 318F, this.ceramicY[i], 1);
			}
			// Pieces fall at 1500 px/s and snap exactly to their rest height. The snap matters
			// because checkDropComplete compares ceramicY[0] with 620 using ==.
			if(ceramicY[i] < this.stackHeights[i])
			{
				ceramicY[i] = ceramicY[i] + (delta * 1500F);
				if (ceramicY[i] >= this.stackHeights[i])
				{
					ceramicY[i] = this.stackHeights[i];
				}
			}
		}
	}
	
	/**
	 * 生成下落
	 */
	private void spawnFall()
	{
		// Uses the first free pool entry and copies slot 0, so touch calls it before shiftStack;
		// with all six entries busy nothing spawns.
		for(int i = 0; i < 6; i++)
		{
			if(fallFrame[i] != -1)
				continue;
			fallFrame[i] = ceramicFrame[0];
			fallX[i] = 240F;
			fallY[i] = ceramicY[0];
			fallProgress[i] = 0F;
			fallSpin[i] = 0F;
			fallLane[i] = lane;
			fallType[i] = ceramicType[0];
			break;
		}
	}
	
	/**
	 * 更新下落
	 * @param delta 帧时间增量
	 */
	private void updateFalls(float delta)
	{
		// Each entry moves for 0.5 s toward y 500 and the side opposite the press: after a left
		// press the body goes from x 240 to 240 + 340 = 580, after a right press to -100.
		for(int i = 0; i < 6; i++)
		{
			if(fallFrame[i] != -1)
			{
				if (this.fallLane[i] == 1)
				{
					if (this.fallType[i] != 0)
					{
						Engine.sprites.drawSpriteEx(this.plateSprites[this.ceramicVariant[i]], this.fallX[i] - 78F + (-100F - (this.fallX[i] - 78F)) * this.fallProgress[i], this.fallY[i] + (500F - this.fallY[i]) * this.fallProgress[i], 1, 1F, 1F, 1F, 1F, 1F, 1F, 6.283185307179586F - this.fallSpin[i], true, false);
					}
					Engine.sprites.drawSpriteEx(this.dragonSprites[this.fallFrame[i]], this.fallX[i] + (-100F - this.fallX[i]) * this.fallProgress[i], this.fallY[i] + (500F - this.fallY[i]) * this.fallProgress[i], 1, 1F, 1F, 1F, 1F, 1F, 1F, this.fallSpin[i], false, false);
					this.fallSpin[i] = this.fallSpin[i] + (delta * 300F);
				}
				if (this.fallLane[i] == 0)
				{
					Engine.sprites.drawSpriteEx(this.dragonSprites[this.fallFrame[i]], this.fallX[i] + (this.fallX[i] + 100F) * this.fallProgress[i], this.fallY[i] + (500F - this.fallY[i]) * this.fallProgress[i], 1, 1F, 1F, 1F, 1F, 1F, 1F, this.fallSpin[i], false, false);
					if (this.fallType[i] != 0)
					{
						Engine.sprites.drawSpriteEx(plateSprites[this.ceramicVariant[i]], this.fallX[i] + 78F + (this.fallX[i] + 78F + 100F) * this.fallProgress[i], this.fallY[i] + (500F - this.fallY[i]) * this.fallProgress[i], 1, 1F, 1F, 1F, 1F, 1F, 1F, this.fallSpin[i], false, false);
					}
					this.fallSpin[i] = this.fallSpin[i] - (delta * 300F);
				}
				this.fallProgress[i] = this.fallProgress[i] + delta * 2F;
				if (this.fallProgress[i] >= 1F)
				{
					this.fallFrame[i] = -1;
				}
			}
		}
	}
	
	private void drawModeButton()
	{
		if (GameState.soundOn == 1)
		{
			Engine.sprites.drawSpriteAt(47, 440, 40, 3);
		}
		else
		{
			Engine.sprites.drawSpriteAt(48, 440, 40, 3);
		}
	}
	
	// 绘制能量条
	private void drawPowerMeter(float delta)
	{
		// The fill is the frame's left part, its width scaled by power; at 0.5 half the bar shows.
		Engine.sprites.drawSpriteAt(7, 240, 80, 3);
		if(flickerState == 1)
		{
			Frame frame = Engine.sprites.getFrame(8);
			if (frame != null)
			{
				Engine.sprites.drawSpriteRegion(8, 240F, 80F, 3, frame.getX(), frame.getY(), frame.getWidth() * this.power, frame.getHeight(), 1F, 1F, 1F, 1F, 1F, 1F, 0F, false, false);
			}
		}
		else
		{
			Frame frame = Engine.sprites.getFrame(92);
			if (frame != null)
			{
				Engine.sprites.drawSpriteRegion(92, 240F, 80F, 3, frame.getX(), frame.getY(), frame.getWidth() * this.power, frame.getHeight(), 1F, 1F, 1F, 1F, 1F, 1F, 0F, false, false);
			}
		}
		if(this.state != STATE_OVER && this.playing)
		{
			// Drains only while playing and outside STATE_OVER. After the first press at level 1, 0.5
			// power at a drain of 0.112 per second lasts about 4.5 s.
			this.power = this.power - delta * this.powerDecay;
			if(this.power <= 0F)
			{
				this.power = 0F;
				this.setState(STATE_OVER);
			}
		}
		if(this.power < 0.3F)
		{
			// The fill switches about 25 - 20 × power/0.3 times per second: 5 at 0.3, 15 at 0.15
			// and 25 at 0.
			this.flickerTimer += (25F - 20F * (this.power / 0.3F)) * delta;
			if(this.flickerTimer >= 1F)
			{
				this.flickerState ^= 1;
				this.flickerTimer = 0F;
			}
		}
		else
		{
			this.flickerState = 1;
			this.flickerTimer = 0F;
		}
	}
	
	/**
	 * 检查放置完成
	 */
	private void checkDropComplete()
	{
		// tick runs this after drawStack, so a settling bottom piece has already snapped to 620; a
		// plated piece landing on the lane of the last press ends the round with no press.
		if(this.ceramicType[0] == 0)
		{
			return;
		}
		else if(this.ceramicY[0] == 620F)
		{
			if(this.lane == this.ceramicType[0] - 1)
			{
				this.setState(STATE_OVER);
			}
		}
	}
	
	/**
	 * 游戏逻辑更新
	 * @param delta 帧时间增量
	 */
	private void tick(float delta)
	{
		loadBackground();
		updateSparks(delta);
		drawStack(delta);
		updateFalls(delta);
		drawDragon(delta);
		checkDropComplete();
		// The HUD, meter and buttons are hidden while the title overlay is shown.
		if(GameRenderer.scene.getSubState() != SUBSTATE_TITLE)
		{
			drawHud();
			drawOverlay(delta);
			drawPowerMeter(delta);
			drawModeButton();
			drawBanner(delta);
		}
	}
	
	private void drawOverlay(float delta)
	{
		if(this.overlayActive)
		{
			// Label and number sit 22 px × scale either side of x 240, so they spread apart as the
			// banner grows.
			Engine.sprites.drawSpriteEx(36, 240F - 22F * this.overlayScale, 250F, 3, 1F, 1F, 1F, 1F, this.overlayScale, this.overlayScale, 0F, false, false);
			NumberRenderer.drawScaledNumber(this.level, 240F + 22F * this.overlayScale, 255F, 24, this.digitFrames, 3, this.overlayScale, 1F);
			// Grows at 4 per second for about 0.25 s, holds until more than 1 s has passed, then
			// shrinks until hidden.
			switch(this.overlayState)
			{
				case 0:
					this.overlayScale = this.overlayScale + delta * 4F;
					if (this.overlayScale > 1F)
					{
						this.overlayState = 1;
					}
					break;
				case 1:
					this.overlayTime = this.overlayTime + delta;
					if (this.overlayTime > 1F)
					{
						this.overlayState = 2;
					}
					break;
				case 2:
					this.overlayScale = this.overlayScale - delta * 4F;
					if (this.overlayScale < 0F)
					{
						this.overlayActive = false;
					}
					break;
			}
		}
	}
	
	/**
	 * 检查失败状态
	 * @return 是否失败
	 */
	private boolean checkFailure()
	{
		// Unlike checkDropComplete it ignores height, so a press on the plate's side ends the
		// round even while that piece is still dropping.
		if(this.ceramicType[0] == 0)
		{
			return false;
		}
		else
		{
			// Lane 0 matches plate type 1 and lane 1 matches type 2; a left press with a left
			// plate at the bottom ends the round.
			if(this.lane == this.ceramicType[0] - 1)
			{
				this.setState(STATE_OVER);
				return true;
			}
		}
		return false;
	}
	
	private void drawHud()
	{
		NumberRenderer.drawNumberCentered(GameState.score, 225, 300, 30, this.hudDigits, 3);
	}
	
	/**
	 * 重置场景
	 */
	public void reset()
	{
		this.backgroundLoaded = false;
		this.state = STATE_IDLE;
		this.frameTime = 0F;
		this.idleIndex = 0;
		this.lane = 0;
		this.toggle = false;
		for(int i = 0; i < 6; i++)
		{
			this.ceramicType[i] = 0;
			this.ceramicY[i] = this.stackHeights[i];
			this.ceramicFrame[i] = MathUtils.random(2);
		}
		// Tracing the toggle, the three shifts leave slots 0 to 2 plain, slot 3 random, slot 4
		// plain and slot 5 random, so the first three presses cannot fail.
		this.shiftStack();
		this.shiftStack();
		this.shiftStack();
		// The shifts place slot 5 116 px above rest, so every slot is set back to rest.
		for(int i = 0; i < 6; i++)
		{
			this.ceramicY[i] = this.stackHeights[i];
		}
		for(int i = 0; i < 6; i++)
		{
			this.fallFrame[i] = -1;
		}
		GameState.score = 0;
		// Power starts at 0.5, but no drain runs until the first press sets playing.
		this.power = 0.5F;
		this.powerDecay = 0.1F;
		this.playing = false;
		this.initSparks();
		this.flickerState = 1;
		this.flickerTimer = 0F;
		this.shotCount = 0;
		this.level = 1;
		this.overlayActive = false;
	}
	
	@Override
	public void update(float delta)
	{
		this.tick(delta);
	}
	
	@Override
	public boolean keyDown(int keyCode, KeyEvent msg)
	{
		return false;
	}
	
	@Override
	public boolean touch(MotionEvent event)
	{
		synchronized(this)
		{
			// Only ACTION_DOWN is handled and consumed; other actions return false.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				// 检查模式按钮点击
				if(Engine.sprites.hitTest((int)(event.getX()), (int)(event.getY()), 2, 2, 2, 2, 47, 440, 40))
				{
					// 切换声音模式
					GameState.soundOn ^= 1;
					// Each toggle saves at once, and the button works even after the round ends.
					SceneManager.saveManager.save();
				}
				else
				{
					// 检查游戏是否结束
					if(this.state == STATE_OVER)
					{
						// In STATE_OVER presses are consumed but change nothing.
						return true;
					}
					
					// 确定点击的通道
					if(event.getX() <= 240F)
					{
						// x is already in game units from GameRenderer, so 240 splits the lanes.
						this.lane = REGION_LEFT_BTN;
					}
					else
					{
						this.lane = REGION_RIGHT_BTN;
					}
					
					// 检查是否失败
					if(!this.checkFailure())
					{
						// 设置状态
						this.setState(STATE_SMASH);
						
						// 生成下落
						this.spawnFall();
						
						// 移动stack
						this.shiftStack();
						
						// Scoring before the check means a score of 20 gives level 2, 40 gives
						// level 3, and so on.
						GameState.score++;
						
						// 检查升级
						if(GameState.score % 20 == 0)
						{
							// 升级
							this.level++;
							this.showOverlay();
						}
						
						// 更新能量
						if(this.level < 20)
						{
							// At level 1 a press adds 0.0312 and sets the drain to 0.112 per
							// second.
							this.power += 0.03F + this.level * 0.0012F;
							this.powerDecay = 0.1F + this.level * 0.012F;
						}
						else
						{
							// These equal the formula at level 20, so gain and drain stop rising;
							// holding power then takes about 0.34 / 0.054 = 6.3 presses per
							// second.
							this.power += 0.053999998F;
							this.powerDecay = 0.34F;
						}
						
						// 限制能量最大值
						if(this.power >= 1F)
						{
							this.power = 1F;
						}
						this.playing = true;
					}
				}
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * SceneManager also calls this for replay and reinit, so those start with the level banner.
	 */
	public void showOverlay()
	{
		this.overlayScale = 0F;
		this.overlayTime = 0F;
		this.overlayActive = true;
		this.overlayState = 0;
	}
	
	@Override
	public boolean keyUp(int keyCode, KeyEvent msg)
	{
		synchronized(this)
		{
			// Back quits the process only before the first press; during play it is consumed and
			// does nothing.
			if(keyCode == KeyEvent.KEYCODE_BACK)
			{
				if(!this.playing)
				{
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
}
