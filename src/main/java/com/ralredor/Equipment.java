/*
 * Shows the equipment screen: three rows of six gear slots read from and written to the shared
 * EquipmentInfo.gears, with a seventh column holding each row's use button. Key presses go to
 * OnSelect in mode 0, which moves the pointer over the grid, or to OnChange in mode 1, which
 * cycles the selected slot through attributeIds. setSelectId and changeEquipment rebuild item, a
 * recipe tree that drawAttribute renders in a panel beside the slot. LoadLocal must run before
 * painting, since it loads every image and sets the first selection.
 */
package com.ralredor;

import android.util.Log;
import android.util.SparseArray;

import com.bean.EquipmentBean;
import com.data.EquipmentInfo;
import com.data.GameInfo;
import com.util.ImgText;
import com.util.Pointer;
import com.util.Tip;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.Options;

public class Equipment extends IPopping implements IKey {
	private Image[] buttons;
	private Image[] smalls;
	private Image[] bigs;
	private Image[] bars;
	private Image attributeBg;
	private Image gold;
	private Image gold_bar;
	SparseArray<EquipmentImage> attributeImgs;
	private Image selectImg;
	private int row;
	private int column;
	private ImgText imgText;
	private Item item;
	/**
	 * Equipment ids a slot may hold in mode 1, in cycling order; LoadLocal loads a picture and a
	 * name image for each one.
	 */
	private int[] attributeIds = { 1, 2, 3, 11, 12, 20, 21, 22, 23, 24, 25, 26, 27 };
	private int mode;

	/**
	 * The id goes into the shared EquipmentInfo.equipmentId, where LoadLocal uses it to pick the
	 * title image, so id 0 loads title 1.png.
	 */
	public Equipment(int id) {
		buttons = new Image[2];
		smalls = new Image[28];
		bigs = new Image[28];
		bars = new Image[3];
		mode = 0;
		EquipmentInfo.equipmentId = id;
		attributeImgs = new SparseArray<EquipmentImage>();

	}

	public void LoadLocal() {
		Options.mode = 1;
		add(new OttSprite("assets/selbetix/bg.png"));
		add(new OttSprite("assets/inscription/title/bar.png"));
		add(new OttSprite("assets/selbetix/title/" + (EquipmentInfo.equipmentId + 1) + ".png", 452, 11));
		add(new OttSprite("assets/selbetix/bar/1.png", 52, 126));
		add(new OttSprite("assets/selbetix/bar/2.png", 52, 314));
		add(new OttSprite("assets/selbetix/bar/3.png", 52, 494));
		for (int i = 0; i < smalls.length; i++) {
			smalls[i] = Image.createImage("assets/selbetix/icon/small/" + i + ".png");
		}
		for (int i = 0; i < bigs.length; i++) {
			bigs[i] = Image.createImage("assets/selbetix/icon/big/" + i + ".png");
		}
		buttons[0] = Image.createImage("assets/selbetix/button/use.png");
		buttons[1] = Image.createImage("assets/selbetix/button/using.png");
		attributeBg = Image.createImage("assets/selbetix/Attribute/bg.png");
		gold = Image.createImage("assets/gold.png");
		gold_bar = Image.createImage("assets/gold_bar.png");
		imgText = new ImgText(Image.createImage("assets/choose/num/2.png"), "0123456789");
		selectImg = Image.createImage("assets/selbetix/selected.png");
		// attributeImgs maps each icon id to its position in attributeIds, and changeEquipment uses
		// that position to step through the list.
		for (int i = 0; i < attributeIds.length; i++) {
			EquipmentImage equipmentImage = new EquipmentImage();
			int id = attributeIds[i];
			equipmentImage.index = i;
			equipmentImage.img = Image.createImage("assets/selbetix/Attribute/" + id + ".png");
			equipmentImage.name = Image.createImage("assets/selbetix/name/" + id + ".png");
			attributeImgs.append(id, equipmentImage);
		}

		setSelectId(0, 0);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (mode) {
		case 0:
			OnSelect(KeyValue);
			break;
		case 1:
			OnChange(KeyValue);
			break;
		}
	}

	/**
	 * LEFT and RIGHT step through the list; FIRE, KEY_NUM0 and BACK return to grid selection.
	 */
	private void OnChange(int keyValue) {
		switch (keyValue) {
		case LEFT:
			changeEquipment(-1);
			break;
		case RIGHT:
			changeEquipment(1);
			break;
		case FIRE:
		case KEY_NUM0:
		case BACK:
			mode = 0;
			break;

		}
	}

	/**
	 * Steps the selected slot to the next or previous id in attributeIds, wrapping at both ends.
	 * If the slot holds 3, at index 2, a value of -1 gives index 1 and the slot becomes 2; from
	 * index 0 it wraps to 27. The slot must already hold an id from attributeIds, since its
	 * position comes from attributeImgs.
	 */
	void changeEquipment(int value) {
		int[][] gears = EquipmentInfo.gears;
		EquipmentImage equipmentImage = attributeImgs.get(gears[row][column]);
		int index = equipmentImage.index + value;
		if (index < 0) {
			index = attributeIds.length - 1;
		} else if (index >= attributeIds.length) {
			index = 0;
		}
		int equipmentId = attributeIds[index];
		// The change is written straight into EquipmentInfo.gears, so it takes effect at once.
		gears[row][column] = equipmentId;
		Log.i("equipment", "index:" + index + "|equipmentId:" + equipmentId);
		EquipmentBean currentBean = EquipmentInfo.getEquipmentBean(equipmentId);
		item = new Item(currentBean);
	}

	/**
	 * Moves the pointer without wrapping: rows are clamped to 0–2 and columns to 0–6, column 6
	 * being the button column.
	 */
	void OnSelect(int KeyValue) {
		switch (KeyValue) {
		case UP:
			setSelectId(Math.max(0, row - 1), column);
			break;
		case DOWN:
			setSelectId(Math.min(2, row + 1), column);
			break;
		case LEFT:
			setSelectId(row, Math.max(0, column - 1));
			break;
		case RIGHT:
			setSelectId(row, Math.min(6, column + 1));
			break;
		case FIRE:
			fire();
			break;
		case KEY_NUM0:
		case BACK:
			exitPopping();
			break;
		}
	}

	/**
	 * On the button column FIRE makes this row the player's chosen set, or shows a tip if it
	 * already is; on a gear slot it enters mode 1.
	 */
	private void fire() {
		if (column == 6) {
			if (GameInfo.player.equipmentId != row) {
				GameInfo.player.equipmentId = row;
			} else {
				Tip.send("已经选为推荐装备!");
			}
		} else {
			mode = 1;
		}
	}

	/**
	 * Gear slots are 149 pixels apart horizontally and 184 vertically, so row 1, column 2 puts the
	 * pointer at 406, 330. Only gear slots rebuild item; the button column keeps the old one,
	 * which paint leaves undrawn.
	 */
	private void setSelectId(int row, int column) {
		this.row = row;
		this.column = column;
		if (this.column < 6) {
			Pointer.Instance().set(column * 149 + 108, row * 184 + 146, 116, 115);
			int[][] gears = EquipmentInfo.gears;
			EquipmentBean currentBean = EquipmentInfo.getEquipmentBean(gears[row][column]);
			item = new Item(currentBean);
		} else {
			Pointer.Instance().set(1016, row * 184 + 193, 188, 64);
		}

	}

	@Override
	public void paint(Graphics g) {
		int[][] gears = EquipmentInfo.gears;
		for (int i = 0; i < gears.length; i++) {
			int x = 52;
			int y = i * 184 + 126;
			drawBar(g, gears[i], i, x, y);
		}
		if (column != 6) {
			if (mode == 1) {
				g.drawImage(selectImg, column * 149 + 101, row * 184 + 136, Graphics.LEFT | Graphics.TOP);
			}
			drawAttribute(g, column * 149 + 112, row * 184 + 126 + 20);
		}
	}

	/**
	 * Places the panel to the right of slots in columns 0–3 and to the left of those in 4–5,
	 * raising it by 120 for rows 0–1 or 240 for row 2. Row 2, column 4 gives x = 4*149+112-638 =
	 * 70 and y = 2*184+146-240 = 274.
	 */
	private void drawAttribute(Graphics g, int x, int y) {
		if (column < 4) {
			x += 100;
		} else {
			x -= 638;
		}
		if (row < 2) {
			y -= 120;
		} else {
			y -= 240;
		}
		g.drawImage(attributeBg, x, y, Graphics.LEFT | Graphics.TOP);
		Item showItem = item;
		EquipmentBean bean = showItem.bean;
		EquipmentImage equipmentImage = attributeImgs.get(bean.getId());
		if (equipmentImage != null) {
			g.drawImage(equipmentImage.img, x + 430, y + 85);
			g.drawImage(equipmentImage.name, x + 257, y + 20);
		}
		g.drawImage(gold_bar, x + 405, y + 302, Graphics.LEFT | Graphics.TOP);
		g.drawImage(gold, x + 430, y + 304, Graphics.LEFT | Graphics.TOP);
		imgText.drawString(g, bean.getGold() + "", x + 470, y + 310);
		int[] iy = { 72, 157, 252 };
		g.drawImage(smalls[bean.getId()], x + 182, y + iy[0], Graphics.LEFT | Graphics.TOP);
		int len0 = showItem.children.length;
		for (int i = 0; i < len0; i++) {
			Item child = showItem.children[i];
			EquipmentBean childBean = child.bean;
			int d = 61;
			// Children share a 416-pixel strip of 61-pixel icons with equal gaps: two children
			// give a gap of 98, so they sit at x+98 and x+257. Each child's own children spread
			// over its 159-pixel share, starting half a gap to its left.
			int s1 = (416 - len0 * d) / (len0 + 1);
			int x1 = x + s1 + (s1 + d) * i;
			g.drawImage(smalls[childBean.getId()], x1, y + iy[1]);
			if (child.children != null) {
				int len1 = child.children.length;
				for (int j = 0; j < len1; j++) {
					Item grandChild = child.children[j];
					childBean = grandChild.bean;
					int s2 = (s1 + d - len1 * d) / (len1 + 1);
					int x2 = x1 - s1 / 2 + s2 + (s2 + d) * j;
					g.drawImage(smalls[childBean.getId()], x2, y + iy[2]);
				}
			}
		}
	}

	/**
	 * id is the row index; the row equal to the player's equipmentId shows the in-use button
	 * image.
	 */
	public void drawBar(Graphics g, int[] equipmentIds, int id, int x, int y) {
		x += 56;
		y += 20;
		for (int i = 0; i < equipmentIds.length; i++) {
			g.drawImage(bigs[equipmentIds[i]], x + i * 149, y, Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(buttons[id == GameInfo.player.equipmentId ? 1 : 0], x + 908, y + 47, Graphics.LEFT | Graphics.TOP);
	}

	class EquipmentImage {
		public int index;
		public Image img;
		public Image name;
	}

	/**
	 * Builds the recipe tree recursively: each id in the bean's items is looked up in
	 * EquipmentInfo.equipmentMap and becomes a child that points back to this Item. A null bean or
	 * null items leaves children null.
	 */
	class Item {
		public EquipmentBean bean;
		public Item[] children;
		public Item parent;
		public int id;
		public int costgold;

		public Item(EquipmentBean bean) {
			id = -1;
			this.bean = bean;
			if (bean != null) {
				costgold = bean.getGold();
				if (bean.getItems() != null) {
					int len = bean.getItems().length;
					children = new Item[len];
					for (int i = 0; i < len; i++) {
						EquipmentBean equipmentBean = EquipmentInfo.equipmentMap.get(bean.getItems()[i]);
						children[i] = new Item(equipmentBean);
						children[i].parent = this;
					}

				}
			}

		}
	}
}
