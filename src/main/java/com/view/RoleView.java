/*
 * Runs the hero selection screen: it draws the chosen hero's stats, inscription bonuses, career
 * bars, skills, skins with their lock state, star rating and looping idle animation, and turns key
 * presses into a two-row cursor. Row 0 walks the three skins of the current hero; row 1 walks five
 * buttons (previous hero, inscription, start, equipment, next hero). heroId and skinId are shared
 * by every draw and load method, so each change to them is followed by reloading skill, skin and
 * animation images and recomputing the inscription bonus. LoadLocal must run first, because paint
 * reads the images, heroAttribute, animation and inscriptionBean it sets up. Fire either buys a
 * locked skin, opens a popup, or starts the game after a strength or monthly-pass check.
 */
package com.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.dalravik.AudioManage;
import com.dalravik.SoundManager;
import com.bean.EquipmentBean;
import com.bean.HeroAttribute;
import com.bean.Player;
import com.bean.Prop;
import com.data.GameInfo;
import com.garnobex.HeathEffect;
import com.obritor.Mask;
import com.obritor.StandEffect;
import com.obritor.Stone;
import com.ralredor.Equipment;
import com.ralredor.Inscription;
import com.ralredor.Pay;
import com.util.Animation;
import com.util.Callback;
import com.util.ImgText;
import com.util.Pointer;
import com.util.ServerTime;
import com.util.Tip;

import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class RoleView extends IOttScene implements IKey {

	/** 动画对象 */
	private Animation animation;

	/** 皮肤处理索引 */
	private int skinId;
	/** 箭头图片 */
	private Image arrows;


	/** 图片文字对象 */
	private ImgText imgText;

	/**
	 * Index 0 is the empty career bar, index 1 the fill drawn over it.
	 */
	private Image[] bars = new Image[2];

	private Image[] skillIcons = new Image[2];
	private Image[] skillTips = new Image[2];
	private Image[] skins = new Image[3];

	private String[] heroNames = new String[] { "houyi", "sunshangxiang",
			"liubei", "luban" };

	/**
	 * Four heroes times three skins; the entry for hero h and skin s is h * 3 + s.
	 */
	private Image[] nameImgs = new Image[12];

	private Image fontBar;
	private HeroAttribute heroAttribute;
	private Image lock;
	private EquipmentBean inscriptionBean;

	@Override
	public void LoadLocal() {
		
		add(new OttSprite("assets/choose/bg.png" ));
		// Set before paint runs, because paint reads player.Strength every frame.
		player=GameInfo.player;
		// The last argument is the rotation speed; 0 leaves a stone still.
		addStone(1,289,206,0);
		addStone(2,673,350,0);
		addStone(3,333,57,0);
		addStone(4,439,19,18);
		addStone(5,510,74,-12);
		add(new OttSprite("assets/choose/showcase.png" ,0,428));
		add(new StandEffect(388,454,   0 ));
		add(new OttSprite("assets/choose/hero/attribute.png" ,34,81));
		add(new OttSprite("assets/choose/hero/career.png" ,34,400));
		add(new OttSprite("assets/main/health.png" ,72,5));
		add(new OttSprite("assets/choose/hero/box/active.png" ,1032,81));
		add(new OttSprite("assets/choose/hero/box/passive.png" ,795,81));
		Mask mask=new Mask(1280,107, 0 );
		mask.setPosition(0, 613);
		add(mask );
		
		arrows = Image.createImage("assets/choose/arrows/1.png");
		add(new OttSprite("assets/choose/tip/last.png" ,11,692));
		add(new OttSprite("assets/choose/tip/next.png" ,1172,692));
	
		add(new OttSprite("assets/choose/button/inscription.png",212,629));
		add(new OttSprite("assets/choose/button/start.png" ,513,629));
		add(new OttSprite("assets/choose/button/selbetix.png",814,629));
		
		imgText = new ImgText(Image.createImage("assets/choose/num/1.png"), "0123456789");

		
		bars[0] = Image.createImage("assets/choose/hero/bar/1.png");
		bars[1] = Image.createImage("assets/choose/hero/bar/2.png");

		for (int i = 0; i < nameImgs.length; i++) {
			nameImgs[i] = Image.createImage("assets/choose/hero/"
					+ heroNames[i / 3] + "/name/" + (i % 3 + 1) + ".png");
		}
		for (int i = 0; i < stars.length; i++) {
			stars[i] = Image
					.createImage("assets/choose/star/" + i + ".png");
		}
		fontBar = Image.createImage("assets/gold_bar.png");
		lock = Image.createImage("assets/popping/prop/lock.png");

		
		// Sets heroAttribute and the skin images before setSelectId01 needs them.
		updateSkill();

		// Created before setAnimation, which fills this object with the idle clip.
		animation = new Animation();
		setAnimation();
	
		setSelectId01(row, column);
		
		// Also builds inscriptionBean, which drawRole reads on the first paint.
		reBack();
		AudioManage.Instance().play("audio/bgm_putong.wav", true);
		super.LoadLocal();
	}
	private void addStone(int id,int x,int y,int speed){
		Stone stone =new Stone("assets/choose/stone/"+id+".png",x,y,   0 );
		stone.setRoatSpeed(speed);
		add(stone);
		
	}
	@Override
	public void reBack() {
		setSelectId01(row, column);
		Pointer.Instance().enabled = true;
		// Rebuilt here so the bonus reflects any inscription change made while this scene was
		// left.
		calInscription();
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case LEFT:
			changeColumn(column - 1);
			break;
		case RIGHT:
			changeColumn(column + 1);
			break;
		case UP:
			// Up always selects the skin row and down the button row; changeRow ignores a move to
			// the row already selected.
			changeRow(0);
			break;
		case DOWN:
			changeRow(1);
			break;
		case FIRE:
			fire01();
			break;
		case KEY_NUM0:
		case BACK:
			// Key 0 and back both return to the main view through the loading scene.
			LoadScene(new LoadView(new MainView()));
			break;
		}
	}

	/**
	 * 0 is the skin row, 1 the button row.
	 */
	private int row;

	private int column;

	/**
	 * Highest column for each row: skins 0..2 on row 0, buttons 0..4 on row 1.
	 */
	int[] maxCols = { 2, 4 };

	void setSelectId01(int newRow, int newColumn) {
		// Branches on the current row field. On the skin row the pointer stays on the large skin
		// box (btnXY[0]) and the column becomes skinId, so skin images and animation reload; on
		// the button row column c points at btnXY[c + 1].
		if (row == 0) {
			setPointerPosition(btnXY[0]);
			skinId = newColumn;
			updateSkin();
			setAnimation();
		} else {
			setPointerPosition(btnXY[newColumn + 1]);
		}

	}

	void changeRow(int newRow) {
		if (row != newRow) {
			row = newRow;
			if (row == 0) {
				// Returning to the skin row restores the skin in use; entering the button row
				// starts on the next-hero arrow (column 4).
				column = skinId;
			} else {
				column = 4;
			}
			setSelectId01(row, column);
			SoundManager.Instance().play("audio/btn_change.wav");
		}
	}

	void changeColumn(int newColumn) {
		if (column != newColumn) {
			// Row 0 wraps around: -1 goes to 2 and 3 goes to 0. On row 1, stepping past an edge
			// switches hero instead and leaves the cursor on that edge's arrow. Only in-range
			// moves play the change sound.
			if (newColumn < 0) {
				if (row == 0) {
					column = 2;
					setSelectId01(row, column);
				}
				if (row == 1) {
					column = 0;
					previousHero();
				}
			} else if (newColumn > maxCols[row]) {
				if (row == 0) {
					column = 0;
					setSelectId01(row, column);
				}
				if (row == 1) {
					column = maxCols[row];
					nextHero();
				}
			} else {
				this.column = newColumn;
				setSelectId01(row, column);
				SoundManager.Instance().play("audio/btn_change.wav");
			}

		}
	}

	void setPointerPosition(int[] array) {
		Pointer.Instance().set(array[0], array[1], array[2], array[3]);
	}

	/**
	 * Indexes heroNames and the per-hero GameInfo tables; stays within 0..3.
	 */
	private int heroId;

	/**
	 * Advances the idle animation and, once the start effect exists, that effect every frame.
	 */
	public void Update() {
		animation.Update();
		if(heathEffect!=null)
			heathEffect.Update();
	}

	public void paint(Graphics g) {
		drawRole(g);
		drawCareerAnchor( g);
		drawSkill( g);
		
		// For example hero 2 with skin 1 uses image 7, loaded from liubei/name/2.png.
		g.drawImage(nameImgs[heroId * 3 + skinId], 434, 540,Graphics.LEFT | Graphics.TOP);
		// The same arrow image is drawn plain on the left and mirrored on the right.
		g.drawRegion(arrows, 0, 0, arrows.getWidth(), arrows.getHeight(), Graphics.TRANS_NONE,
				108, 624,Graphics.LEFT | Graphics.TOP);
		g.drawRegion(arrows, 0, 0, arrows.getWidth(), arrows.getHeight(), Graphics.TRANS_MIRROR, 1135,
				624,Graphics.LEFT | Graphics.TOP);
		g.setColor(255, 255, 255);
		g.setFont( 25);
		g.drawString("体力:"+player.Strength,140,35,Graphics.LEFT | Graphics.TOP);
		
		
		// Scales each idle frame from src into dst, both set by setAnimation.
		animation.paint(g, src, dst);
		if(heathEffect!=null)
			heathEffect.paint(g);
		
	}

	private void drawRole(Graphics g) {
		int x = 120;// 文字x
		int y = 146;// 文字y

		String strHp = String.valueOf(heroAttribute.getHp());
		String strAtk = String.valueOf(heroAttribute.getAtk());
		String strDef = String.valueOf(heroAttribute.getDef());
		String strChilling = String.valueOf(heroAttribute.getChilling() * 100);
		String strCrit = String.valueOf(heroAttribute.getCrit());
		// Attack speed is scaled by 100 and truncated, so 1.25 shows as 125.
		String strAtkSpeed = String.valueOf((int) (heroAttribute
				.getAtk_speed() * 100));
		String strMoveSpeed = String.valueOf(heroAttribute.getMove_speed());

		imgText.drawString(g, strHp, x, y);
		imgText.drawString(g, strAtk, x, 183);
		imgText.drawString(g, strDef, x, 220);
		imgText.drawString(g, strChilling, x, 257);
		imgText.drawString(g, strCrit, x, 294);
		imgText.drawString(g, strAtkSpeed, x, 331);
		imgText.drawString(g, strMoveSpeed, x, 368);
		g.setFont(20);
		g.setColor(Color.blue);
		// Bonuses are drawn 3 pixels above each value row; chilling and move speed get no bonus
		// label.
		drawInscription(g, inscriptionBean.getHp(), strHp, x, 143);
		drawInscription(g, inscriptionBean.getAtk(),   strAtk , x, 180);
		drawInscription(g, inscriptionBean.getDef(), strDef, x, 217);
		drawInscription(g, inscriptionBean.getCrit(), strCrit, x, 291);
		drawInscription(g, inscriptionBean.getAtk_speed(),
				strAtkSpeed, x, 328);
		drawSkin(g);

	}

	private Image[] stars = new Image[2];

	private HeathEffect heathEffect;
	private void drawStringBar(Graphics g, String str, int x, int y) {
		g.setFont(30);
		g.setColor(255, 255, 255);
		g.drawImage(fontBar, x, y, Graphics.TOP | Graphics.HCENTER);
		g.drawString(str, x, y, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * A zero bonus draws nothing. The label starts 14 pixels per character right of x, so after
	 * "350" it sits 42 pixels right.
	 */
	void drawInscription(Graphics g, int value, String text, int x, int y) {
		if (value != 0) {
			String label = "(+" + value + ")";
			g.drawString(label, text.length() * 14 + x, y,Graphics.LEFT | Graphics.TOP);
		}
	}

	/**
	 * Starts from a new bean so the previous hero's bonuses are not carried over. For each
	 * inscription type i whose flag is 1, every slot with level lv above 0 adds
	 * GameInfo.inscriptions[lv - 1][i]; level 0 counts as an empty slot. Types 0 to 4 map to hp,
	 * attack, defence, crit and attack speed, and hp and defence are truncated to int per slot;
	 * any other type adds nothing.
	 */
	void calInscription() {
		inscriptionBean = new EquipmentBean();
		int[][] heroInscriptions = GameInfo.heroInscriptions[heroId];

		for (int i = 0; i < heroInscriptions.length; i++) {
			int[] lvs = heroInscriptions[i];
			if (GameInfo.inscriptionsFlags[i] == 1) {
				for (int j = 0; j < lvs.length; j++) {
					int lv = lvs[j];
					if (lv > 0) {
						float value = GameInfo.inscriptions[lv - 1][i];
						switch (i) {
						case 0:
							inscriptionBean.setHp(inscriptionBean.getHp()
									+ (int) value);
							break;
						case 1:
							inscriptionBean.addAtk(value);
							break;
						case 2:
							inscriptionBean.addDef((int) value);
							break;
						case 3:
							inscriptionBean.addCrit(value);
							break;
						case 4:
							inscriptionBean.addAtk_speed(value);
							break;
						}
					}

				}

			}

		}
	}

	private void drawCareerAnchor(Graphics g) {
		int[] careerAnchor = GameInfo.CareerAnchor[heroId];
		int x = 118, y = 468, space = 36;
		for (int i = 0; i < careerAnchor.length; i++) {
			g.drawImage(bars[0], x, i * space + y,Graphics.LEFT | Graphics.TOP);
			// Each value is out of 10 and fills that fraction of the bar; with a 200-pixel bar a 7
			// fills 140 pixels. Multiplying before dividing keeps integer precision.
			int width = careerAnchor[i] * bars[1].getWidth() / 10;
			g.drawRegion(bars[1], 0, 0, width, bars[1].getHeight(), Graphics.TRANS_NONE, x, y + i
					* space,Graphics.LEFT | Graphics.TOP);
		}
	}

	private void drawSkill(Graphics g) {
		for (int i = 0; i < 2; i++) {
			// The two skills sit 237 pixels apart; each tip is vertically centred on y 161.
			g.drawImage(skillIcons[i], i * 237 + 809, 126,Graphics.LEFT | Graphics.TOP);
			g.drawImage(skillTips[i], i * 237 + 882, 161,Graphics.VCENTER | Graphics.LEFT);
		}
	}

	private void drawSkin(Graphics g) {
		Canvas c=g.getCanvas();
		Rect src = new Rect(0,0,205,263);
		Rect dst = new Rect(795,252,933,470);
		// The left preview shows the previous skin and the right one the next; with skinId 0 the
		// left is skin 2 and the right is skin 1. Both are scaled from 205x263 into a 138x218 box.
		int id=(skinId + 2) % 3;
		c.drawBitmap(skins[id].getBitmap(),src, dst,g.getPaint());
		int[] skinlds = heroAttribute.getSkinIds();
		// An entry of 0 in skinIds means the skin is locked, so the lock image covers the preview.
		if (skinlds[id] == 0) {
			c.drawBitmap(lock.getBitmap(),src, dst,g.getPaint());
		}
		Rect rightDst = new Rect(1120,250,1258,468);
		id=(skinId + 1) % 3;
		c.drawBitmap(skins[id].getBitmap(),src, rightDst,g.getPaint());
		if (skinlds[id] == 0) {
			c.drawBitmap(lock.getBitmap(),src, rightDst,g.getPaint());
		}

		g.drawImage(skins[skinId], 932, 226,Graphics.LEFT | Graphics.TOP);

		if (skinlds[skinId] == 0) {
			// Skin prices start at PROPS[4], three per hero; hero 1 with skin 2 uses PROPS[9].
			Prop prop = GameInfo.PROPS[heroId * 3 + skinId + 4];
			g.drawImage(lock, 932, 226,Graphics.LEFT | Graphics.TOP);
			drawStringBar(g, prop.getPrice() + "元" + "解锁", 932
					+ lock.getWidth() / 2, 226 + lock.getHeight());
		} else {
			// The owned label is drawn 30 pixels lower than the price label.
			drawStringBar(g, "已拥有", 932 + lock.getWidth() / 2, 226
					+ lock.getHeight() + 30);
		}
		drawStar(g, 120, 567);
	}

	void drawStar(Graphics g, int x, int y) {
		int starLv;
		// Hero 0 rates 3 stars on its base skin and 4 on the others; every other hero rates 4 and
		// 5. Five slots are always drawn, filled with stars[0] and the rest with stars[1], 2
		// pixels apart.
		if (heroId == 0) {
			if (skinId == 0) {
				starLv = 3;
			} else {
				starLv = 4;
			}
		} else {
			if (skinId == 0) {
				starLv = 4;
			} else {
				starLv = 5;
			}
		}
		int space = stars[0].getWidth() + 2;
		for (int i = 0; i < 5; i++) {
			if (i < starLv) {
				g.drawImage(stars[0], space * i + x, y,Graphics.LEFT | Graphics.TOP);
			} else {
				g.drawImage(stars[1], space * i + x, y,Graphics.LEFT | Graphics.TOP);
			}
		}
	}

	/** 按钮开始x,start_y,width,height */
	private int btnXY[][] = new int[][] { { 932, 226, 205, 263 },
			{ 85, 625, 100, 80 }, { 212, 629, 256, 79 },
			{ 513, 629, 256, 79 }, { 814, 629, 256, 79 },
			{ 1100, 625, 100, 80 } };

	/**
	 * Shared with paint: src is the full frame, dst is where the frame is drawn scaled.
	 */
	Rect src = new Rect();
	Rect dst = new Rect();

	/**
	 * Top-left position of the idle animation, indexed by hero, then skin.
	 */
	int[][][] animXY = { { { 380, 100 }, { 415, 155 }, { 415, 175 } },
			{ { 375, 210 }, { 350, 100 }, { 360, 185 } },
			{ { 370, 165 }, { 370, 165 }, { 370, 165 } },
			{ { 385, 230 }, { 385, 230 }, { 385, 230 } } };

	/**
	 * Loads the five idle frames for the current hero and skin and draws them at 1.5 times size; a
	 * 200x300 frame fills 300x450 starting at animXY. The frames are stored under the clip name
	 * "ide", and that clip is then played.
	 */
	private void setAnimation() {
		String path = "assets/animation/hero/" + heroNames[heroId] + "/"
				+ (skinId + 1) + "/ide/";
		Image[] images = new Image[5];
		for (int i = 0; i < images.length; i++) {
			images[i] = Image.createImage(path + (i + 1) + ".png");
		}
		int w = images[0].getWidth();
		int h = images[0].getHeight();
		src.set(0, 0, w, h);
		int sW=w * 3 / 2;
		int sH=h * 3 / 2;
		int x = animXY[heroId][skinId][0];
		int y = animXY[heroId][skinId][1];
		dst.set(x, y, x + sW, y + sH);
		animation.put("ide", 100L, images);
		animation.PalyClip("ide");

	}

	void updateSkill() {
		// Must run before drawRole and drawSkin read heroAttribute for the new hero.
		heroAttribute = GameInfo.heroAttributes[heroId];
		for (int i = 0; i < 2; i++) {
			String fix = "assets/choose/hero/" + heroNames[heroId] + "/skill/"
					+ (i + 1);
			skillIcons[i] = Image.createImage(fix + "/icon.png");
			skillTips[i] = Image.createImage(fix + "/tip.png");
		}
		updateSkin();
	}

	private void updateSkin() {
		for (int i = 0; i < skins.length; i++) {
			String fix = "assets/choose/hero/" + heroNames[heroId] + "/skin/"
					+ (i + 1);
			skins[i] = Image.createImage(fix + ".png");
		}

	}

	private void fire01() {
		// On the skin row, fire tries to buy the selected skin.
		if (row == 0) {
			HeroAttribute heroAttribute = GameInfo.heroAttributes[heroId];
			int[] skinlds = heroAttribute.getSkinIds();
			UnLockHero(skinlds);
		} else {
			switch (column) {
			case 0:
				previousHero();
				break;
			case 1:// 铭文
				addPopping(new Inscription(heroId));
				break;
			case 2:// startGame

				final HeroAttribute heroAttribute = GameInfo.heroAttributes[heroId];
				if (!heroAttribute.IsLock(skinId)) {
					final Player player=GameInfo.player;
					// A monthly pass starts the game at once and spends no strength.
					if(player.isMonth()){
						StartGame();
						return;
					}
					if (player.Strength > 0) {
						// At full strength the regeneration time is reset to now, since one point
						// is about to be spent.
						if(player.Strength>=GameInfo.MAX_STRENGTH){
							player.lastTime=System.currentTimeMillis();
						}
						// Only the first press creates the effect; its callback spends one
						// strength and starts the game, so extra presses do not start a second
						// run.
						if(heathEffect==null){
							heathEffect=new HeathEffect();
							heathEffect.setStart(140, 35);
							heathEffect.setEnd(641, 669);
							heathEffect.setCallback( new Callback() {
								
								@Override
								public void callback() { 
									player.Strength--;
									StartGame() ;
								}
							});
						}
						
					} else {
						
						// With no strength left, PROPS[17] is offered; paying for it sets the
						// monthly time from server time.
						Prop prop = GameInfo.PROPS[17];
						Callback callback = new Callback() {
	
							@Override
							public void callback() {
								player.setMonthlyTime(ServerTime.currTime());
							}
						};
						// Shows the in-game pay popup when it is enabled, otherwise hands the prop
						// and callback to GameInfo.pay.
						if (GameInfo.IsOpenMyPayBox) {
							Pay pay = new Pay(prop);
							pay.setCallback(callback);
							addPopping(pay);
						} else {
							GameInfo.pay(prop, callback);
						}
	
					}
				} else {
					// 解锁英雄
					int[] skinlds = GameInfo.heroAttributes[heroId]
							.getSkinIds();
					UnLockHero(skinlds);
				}

				break;
			case 3:	
				addPopping(new Equipment(heroId));
				break;
			case 4:// next
				nextHero();
				break;
			}
		}
	}

	/**
	 * Stores the chosen hero and skin on the player before the game scene loads, then hides the
	 * pointer.
	 */
	private void StartGame() {
		GameInfo.player.heroId = heroId;
		GameInfo.player.skinId = skinId;
		SoundManager.Instance().play("audio/game_start.wav");
		LoadScene(new LoadView(new GameView()));
		Pointer.Instance().enabled = false;
	}

	private void nextHero() {
		// Cycles 0..3 and resets skinId to 0 before images are reloaded, since every loader
		// indexes by skinId.
		heroId = heroId > 2 ? 0 : heroId + 1;
		skinId = 0;
		updateSkill();
		setAnimation();
		playHeroAudio();
		calInscription();
	}

	private void previousHero() {
		// Hero 0 wraps back to 3.
		heroId = heroId <= 0 ? 3 : heroId - 1;
		skinId = 0;
		updateSkill();
		setAnimation();
		calInscription();
		playHeroAudio();
	}

	private String curAudioName = null;

	private void playHeroAudio() {
		// Pauses the previous voice line so two heroes never speak at once.
		if (curAudioName != null) {
			SoundManager.Instance().pause(curAudioName);
		}
		String audioName;
		// Hero 1's line is an mp3; the others are wav.
		if (heroId == 1) {
			audioName = "audio/" + heroNames[heroId] + "_say.mp3";
		} else {
			audioName = "audio/" + heroNames[heroId] + "_say.wav";
		}
		curAudioName = audioName;
		SoundManager.Instance().play(audioName);
	}

	private void UnLockHero(final int[] skinlds) {
		// Only a locked skin (entry 0) is sold; its prop follows the same heroId * 3 + skinId + 4
		// layout as drawSkin.
		if (skinlds[skinId] == 0) {
			final Prop prop = GameInfo.PROPS[heroId * 3 + skinId + 4];
			Callback callback = new Callback() {
				@Override
				public void callback() {
					// On success this writes 1 into the passed skinIds array, which drawSkin then
					// shows as owned.
					skinlds[skinId] = 1;
					Tip.send(prop.getName() + "解锁");
				}
			};
			if (GameInfo.IsOpenMyPayBox) {
				Pay pay = new Pay(prop);
				pay.setCallback(callback);
				addPopping(pay);
			} else {
				GameInfo.pay(prop, callback);
			}

		} else {
			Tip.send("已解锁");
		}
	}

	
	/**
	 * Set in LoadLocal and read by paint for the strength text.
	 */
	private Player player;

}
