/*
 * Shows the inscription pages of one hero: five pages side by side, each with eight slots in four
 * rows of two and an on/off button beneath them. The cursor is held in id (page), row (0–3 for
 * slots, 4 for the button) and column (0 or 1). setSelectId changes the cursor and then calls
 * reBack, which places the touch pointer only when the button row is selected. FIRE on a slot buys
 * one level through Pay or GameInfo.pay and raises GameInfo.heroInscriptions in a callback, while
 * FIRE on a button toggles GameInfo.inscriptionsFlags. paint reads the same GameInfo arrays every
 * frame, so changes show at once.
 */
package com.ralredor;

import android.graphics.Paint;

import com.bean.Prop;
import com.data.GameInfo;
import com.util.Callback;
import com.util.ImgText;
import com.util.Pointer;
import com.util.Tip;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.Options;

public class Inscription extends IPopping implements IKey {
	/**
	 * Picks the page title image and is the first index into GameInfo.heroInscriptions.
	 */
	private int heroId;
	private Image box, lock, selected, arrow, txt_gold, txt_lv;
	private Image[] buttons = new Image[2];
	private Image[] txt_names = new Image[5];
	private Image[] icons = new Image[5];
	/**
	 * Page i starts at x = isx + is * i (page 2 at 48 + 478 = 526), all at y = iy; the pointer and
	 * the selection frame use the same origin.
	 */
	private int isx = 48, iy = 107;
	private int is = 239;
	private ImgText text01, text02;

	public Inscription(int heroId) {
		this.heroId = heroId;
	}

	@Override
	public void LoadLocal() {
		Options.mode = 1;
		add(new OttSprite("assets/help/bg.png"));
		add(new OttSprite("assets/inscription/title/bar.png"));
		add(new OttSprite("assets/inscription/title/"+(heroId+1)+".png", 452, 11));

		for (int i = 0; i < 5; i++) {
			add(new OttSprite("assets/inscription/" + (i + 1) + "/bar.png", isx
					+ is * i, iy));
		}
		for (int i = 0; i < 5; i++) {
			icons[i] = Image.createImage("assets/inscription/" + (i + 1)
					+ "/icon.png");
		}
		lock = Image.createImage("assets/inscription/lock.png");
		selected = Image.createImage("assets/inscription/selected.png");
		buttons[0] = Image.createImage("assets/inscription/button/1.png");
		buttons[1] = Image.createImage("assets/inscription/button/2.png");
		text01 = new ImgText(Image.createImage("assets/inscription/text01.png"), "12345");
		text02 = new ImgText(Image.createImage("assets/inscription/text02.png"), "12345");
		box = Image.createImage("assets/inscription/show/box.png");
		txt_names[0] = Image.createImage("assets/inscription/show/hp.png");
		txt_names[1] = Image.createImage("assets/inscription/show/atk.png");
		txt_names[2] = Image.createImage("assets/inscription/show/def.png");
		txt_names[3] = Image.createImage("assets/inscription/show/crit.png");
		txt_names[4] = Image
				.createImage("assets/inscription/show/atk_speed.png");
		txt_gold = Image.createImage("assets/inscription/show/gold.png");
		txt_lv = Image.createImage("assets/inscription/show/lv.png");
		arrow = Image.createImage("assets/inscription/show/arrow.png");
		reBack();
	}

	public void reBack() {
		// Only the button row has a pointer target, and its rectangle matches where drawBar draws
		// the button: id 2 gives x 544, y 643.
		if (row == 4) {
			Pointer.Instance().enabled = true;
			Pointer.Instance().set(isx + is * id + 18, iy + 536, 189, 63);
		} else {
			Pointer.Instance().enabled = false;
		}
	}

	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case LEFT:
			setSelectId(0, -1);
			break;
		case RIGHT:
			setSelectId(0, 1);
			break;
		case UP:
			setSelectId(-1, 0);
			break;
		case DOWN:
			setSelectId(1, 0);
			break;
		case FIRE:
			if (row < 4) {
				// The slot index is row * 2 + column, the same order drawBar uses; level 5 is the
				// ceiling, so PROPS is only indexed with 0 to 4.
				final int lv = GameInfo.heroInscriptions[heroId][id][row * 2
						+ column];
				if (lv < 5) {
					final Prop p = GameInfo.PROPS[lv];
					// The callback reads id, row and column when it runs, not when FIRE was
					// pressed, and adds one level to that slot.
					Callback c = new Callback() {
						@Override
						public void callback() {
							GameInfo.heroInscriptions[heroId][id][row * 2
									+ column]++;
							Tip.send("升级成功！");
						}
					};

					// With the in-game pay box, the purchase waits for confirmation in Pay;
					// otherwise GameInfo.pay is called at once with the same callback.
					if (GameInfo.IsOpenMyPayBox) {
						Pay pay = new Pay(p);
						pay.setCallback(c);
						addPopping(pay);
					} else {
						GameInfo.pay(p, c);
					}

				} else {
					Tip.send("铭文已达最高级！");
				}
			} else {
				// On the button row the page is switched on or off; switching on counts the pages
				// already set to 1 and refuses a fourth, so flags {1,1,1,0,0} leave page 3 off.
				int i = GameInfo.inscriptionsFlags[id];
				if (i == 0) {
					int num = 0;
					for (int j = 0; j < GameInfo.inscriptionsFlags.length; j++) {
						if (GameInfo.inscriptionsFlags[j] == 1) {
							num++;
						}
					}
					if (num < 3) {
						GameInfo.inscriptionsFlags[id] = 1;
					} else {
						Tip.send("最多使用3个铭文页");
					}
				} else {
					GameInfo.inscriptionsFlags[id] = 0;
				}
			}
			break;
		case KEY_NUM0:
		case BACK:
			exitPopping(this);
			break;
		}
	}

	private int column, row, id;

	private void setSelectId(int k, int j) {
		// Moving right from column 1 goes to column 0 of the next page, so id 1, row 2, column 1
		// becomes id 2, column 0; on the button row, moving right from column 0 steps a page and
		// keeps column 0. At page 4 the move is ignored.
		if (j > 0) {
			if (column + j > 1) {
				if (id < 4) {
					id++;
					column = 0;
				}
			} else {
				if (row == 4) {
					id = Math.min(4, id + j);
				} else {
					column = column + j;
				}
			}
		} else if (j < 0) {
			// Left from column 0 goes to column 1 of the previous page; from column 1 it moves to
			// column 0, except on the button row, where it steps back a page and keeps column 1.
			if (column + j < 0) {
				if (id > 0) {
					id--;
					column = 1;
				}
			} else {
				if (row == 4) {
					id = Math.max(0, id + j);
				} else {
					column = column + j;
				}
			}
		} else {
			if (k > 0) {
				// Rows are clamped to 0–4, and row 4 is the button.
				row = Math.min(4, row + k);
			} else if (k < 0) {
				row = Math.max(0, row + k);
			}
		}
		// Every move refreshes the pointer so that it appears only on the button row.
		reBack();
	}

	public void paint(Graphics g) {
		for (int i = 0; i < 5; i++) {
			// All pages are drawn first, so the selection frame and the attribute box of page id
			// lie on top.
			drawBar(g, isx + is * i, iy, i);
		}
		drawSelect(g, isx + is * id, iy);
	}

	private void drawBar(Graphics g, int x, int y, int id) {
		int x0 = 28, y0 = 106, w = 98, h = 106;
		// Slots go row by row, two per row: slot 5 gives r 2, c 1, so it sits at x + 126, y + 318.
		for (int i = 0; i < 8; i++) {
			int r = i >> 1, c = i & 1;
			int x1 = x + x0 + c * w;
			int y1 = y + y0 + r * h;
			int n = GameInfo.heroInscriptions[heroId][id][i];
			// Level 0 means the slot is locked.
			if (n > 0) {
				g.drawImage(icons[id], x1, y1, Graphics.LEFT | Graphics.TOP);
				text01.drawString(g, n + "", x1 + 29, y1 + 66);
			} else {
				g.drawImage(lock, x1, y1, Graphics.LEFT | Graphics.TOP);
			}
		}
		int b = GameInfo.inscriptionsFlags[id];
		// The page's flag value picks which of the two button images is drawn.
		g.drawImage(buttons[b], x + 18, y + 536, Graphics.LEFT | Graphics.TOP);
	}

	private void drawSelect(Graphics g, int x, int y) {
		int x0 = 28, y0 = 106, w = 98, h = 106;
		// No frame or box is drawn while the button row is selected.
		if (row < 4) {
			// The frame is offset 4 pixels left and 5 pixels up so that it surrounds the slot.
			int x1 = x + x0 + column * w - 4;
			int y1 = y + y0 + row * h - 5;
			g.drawImage(selected, x1, y1, Graphics.LEFT | Graphics.TOP);

			showAttribute(g, x1, y1);
		}

	}

	private void showAttribute(Graphics g, int x, int y) {
		// the last page has no room on the right, so the box opens to the left
		int _x = id == 4 ? x - 334 : x, _y = y, a = 93, b = -23;

		int x1 = _x + a;
		int y1 = _y + b;
		g.drawImage(box, x1, y1, Graphics.LEFT | Graphics.TOP);
		int bx = x1;

		x1 += 17;
		y1 += 16;
		g.drawImage(txt_lv, x1, y1, Graphics.LEFT | Graphics.TOP);
		g.drawImage(txt_names[id], x1, y1 + 35, Graphics.LEFT | Graphics.TOP);
		Paint p = g.getPaint();
		p.setStyle(Paint.Style.FILL);
		p.setStrokeWidth(10);
		p.setFakeBoldText(true);
		g.setColor(0x85, 0x21, 0x21);
		g.setFont(20);

		// The left side shows the current level and value, and the right side shows the next ones;
		// values come from GameInfo.inscriptions[level - 1][page].
		int lv = GameInfo.heroInscriptions[heroId][id][(row << 1) + column];
		if (lv > 0) {
			text02.drawString(g, lv + "", bx + 80, y1);
			float value = GameInfo.inscriptions[lv - 1][id];
			String strV = valueToString(value);
			g.drawString(strV, bx + 90, y1 + 35, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(arrow, x1 + 95, y1 - 4, Graphics.LEFT | Graphics.TOP);
		} else {
			g.drawString("解锁", bx + 135, y1, Graphics.TOP | Graphics.HCENTER);
			g.drawString("0", bx + 90, y1 + 35, Graphics.TOP | Graphics.HCENTER);
		}

		// The next level is capped at 5, so at level 5 both sides show the same value; at level 0
		// the next value is inscriptions[0][id].
		int nl = Math.min(5, lv + 1);
		if (lv > 0) {
			text02.drawString(g, nl + "", bx + 172, y1);
		}
		g.drawImage(arrow, x1 + 95, y1 + 31, Graphics.LEFT | Graphics.TOP);
		float value = GameInfo.inscriptions[nl - 1][id];
		String strV = valueToString(value);
		g.drawString(strV, bx + 185, y1 + 35, Graphics.TOP | Graphics.HCENTER);

		g.drawImage(txt_gold, x1, y1 + 70, Graphics.LEFT | Graphics.TOP);
		// The price is that of PROPS[lv], the same prop that FIRE buys.
		if (lv < 5) {
			String strPirce = GameInfo.PROPS[lv].getPrice() + "元";
			g.drawString(strPirce, x1 + 80, y1 + 70, Graphics.TOP | Graphics.HCENTER);
		} else {
			g.drawString("MAX ", x1 + 80, y1 + 70, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Whole numbers lose the trailing .0: 12.0 gives "12", while 1.5 stays "1.5".
	 */
	private String valueToString(float value) {
		String strV = String.valueOf(value);
		if (value % 1 == 0) {
			strV = String.valueOf((int) value);
		}
		return strV;
	}
}
