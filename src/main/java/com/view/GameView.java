/*
 * Battle scene that runs the per-frame loop and the draw order. LoadServer picks music by game
 * type, builds the ground, sky and UI, and registers itself with GameManager before starting it.
 * Update advances the match clock, UI, messages and GameManager. Static lists hold bullets and
 * game items, split into a z-ordered visible list and a hidden list by a horizontal camera test.
 * paint draws world layers under a camera translation, then the screen-space UI, an optional
 * grayscale pass and the death overlay.
 */
package com.view;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.dalravik.AudioManage;
import com.data.GameInfo;
import com.game.Bullet;
import com.game.Fountain;
import com.game.Ground;
import com.game.Screen;
import com.game.Sky;
import com.game.Tribe;
import com.obritor.GameItem;
import com.obritor.GameUI;
import com.zenbevio.GameManager;
import com.zenbevio.HeroInput;
import com.zenbevio.MesManager;
import com.util.Animation;
import com.util.Pointer;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.Options;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;
import frame.ott.game.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏加载及控制
 *
 */
public class GameView extends IOttScene implements IKey {

    /**
     * These lists are static, so they are shared by every instance and are not reset when a scene
     * loads.
     */
    public static List<Bullet> bullets = new ArrayList<>();//子弹
    public static List<GameItem> visualize = new ArrayList<>();//可见
    public static List<GameItem> hideItems = new ArrayList<>();//不可见
    public static List<GameItem> allItems = new ArrayList<>();
    private Sky sky;
    public Tribe[] tribes;
    private Ground ground;
    private Image near, far;
    public GameUI gameUI;
    public long time;
    private MesManager mesManager;
    public boolean isShake = false;
    public boolean isBlackWhite = false;
    private Paint paint;
    Animation fireAnimation;

    /**
     * Never assigned in this class; key forwarding is skipped while it is null.
     */
    public static HeroInput heroInput;

    @Override
    public void Start() {
    }

    @Override
    public void LoadServer(ProgressBar bar) {
        if (GameInfo.gameType == 0) {
            // 匹配
            AudioManage.Instance().play("audio/bgm_pipei.wav", true);
        } else if (GameInfo.gameType == 1) {
            // 排位
            AudioManage.Instance().play("audio/bgm_paiwei.wav", true);
        }
        // mode is 1 for the duration of loading and is set back to 0 once the bar reaches 100.
        Options.mode = 1;
        near = Image.createImage("assets/game/near.png");
        far = Image.createImage("assets/game/far.png");
        ground = new Ground();
        sky = new Sky();
        bar.UpdateProgees(20);
        GameManager.Instance().setGameView(this);
        gameUI = new GameUI(this);
        gameUI.start();
        bar.UpdateProgees(30);
        GameManager.Instance().Start();
        mesManager = new MesManager();
        bar.UpdateProgees(100);
        Options.mode = 0;
    }

    @Override
    public void LoadLocal() {
        isShake = false;
    }

    @Override
    public void KeyDown(int KeyValue) {

        // Input goes only to heroInput, because the switch below has no cases of its own.
        if (heroInput != null) {
            heroInput.KeyDown(KeyValue);
        }
        switch (KeyValue) {
            default:
                break;
        }
    }

    @Override
    public void KeyUp(int KeyValue) {
        if (heroInput != null) {
            heroInput.KeyUp(KeyValue);
        }
    }

    public static void addVisualizeItem(GameItem item) {
        //按Z值插入可见列表
        if (!visualize.contains(item)) {
            // A fountain is always placed at index 0, whatever its z.
            if (item instanceof Fountain) {
                visualize.add(0, item);
            } else {
                int size = visualize.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        GameItem temp = visualize.get(i);
                        // Inserts before the first item with a larger z, so equal z values keep
                        // their insertion order. For example, with z values 1, 3, 5, a new z of 3
                        // goes before 5. If no item is larger, the last pass appends it.
                        if (item.getZ() < temp.getZ()) {
                            visualize.add(i, item);
                            break;
                        }
                        if (i == size - 1) {
                            visualize.add(item);
                            break;
                        }
                    }
                } else {
                    visualize.add(item);
                }
            }
        }
    }

    public static void sort(GameItem item) {
        // Re-files an item after its z changed; items not in the visible list are ignored.
        if (visualize.contains(item)) {
            visualize.remove(item);
            addVisualizeItem(item);
        }
    }

    /**
     * isBig is not read.
     */
    public static void sort(GameItem item, boolean isBig) {
        // Same insertion as addVisualizeItem but without the fountain rule, so a fountain is
        // placed by its z here.
        if (visualize.contains(item)) {
            visualize.remove(item);
            int size = visualize.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    GameItem temp = visualize.get(i);
                    if (item.getZ() < temp.getZ()) {
                        visualize.add(i, item);
                        break;
                    }
                    if (i == size - 1) {
                        visualize.add(item);
                        break;
                    }
                }
            } else {
                visualize.add(item);
            }
        }
    }


    public static void addHideItemsItem(GameItem item) {
        if (!hideItems.contains(item)) {
            hideItems.add(item);
        }
    }

    /**
     * 棋子添加进入图层
     */
    public static void addItem(GameItem item) {
        // Each item is put into exactly one list at the time it is added.
        if (InVisual(item)) {
            addVisualizeItem(item);
        } else {
            addHideItemsItem(item);
        }
    }

    @Override
    public void Update() {
        // DefeatView reads this total as milliseconds.
        time += Time.deltaTime;
        gameUI.update();
        mesManager.update();

        GameManager.Instance().Update();

    }

    public static boolean InVisual(int x, int y, int w, int h) {
        // Only the horizontal span is tested; y and h are ignored. With Screen.x 1000 and a screen
        // width of 1280, an item at x 2200 with w 50 is visible, but one at x 2300 is not.
        return (Screen.x + OttSystem.MAX_SCREEN_WIDTH) >= x && Screen.x <= x + w;
    }

    public static boolean InVisual(GameItem item) {
        // visualize holds the x offset, y offset, width and height of the item's visible box,
        // relative to its position.
        int x = item.getX() + item.visualize[0];
        int y = item.getY() + item.visualize[1];
        int w = item.visualize[2];
        int h = item.visualize[3];
        return InVisual(x, y, w, h);
    }

    @Override
    public void paint(Graphics g) {


        // The camera translation and the shake apply only to world layers. restoreToCount(1)
        // undoes them before the UI is drawn.
        g.getCanvas().save(Canvas.MATRIX_SAVE_FLAG);
        g.translate(-Screen.X(), 0);
        sky.paint(g);
        // The shake offset of up to 6 pixels per axis is applied after the sky, so the sky stays
        // still.
        if (isShake) {
            g.translate(MathUtils.random(-6, 6), MathUtils.random(-6, 6));
        }
        drawFar(g);
        ground.paint(g);


        GameManager.Instance().paint(g);

        drawNear(g);
        g.getCanvas().restoreToCount(1);

        gameUI.paint(g);

        mesManager.paint(g);
        //黑白
        if (isBlackWhite) {
            // The grayscale paint is built once, on first use, with saturation 0. Redrawing the
            // frame bitmap through it greys everything drawn so far, so only the death overlay
            // after it keeps its colour.
            if (paint == null) {
                paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
            }
            g.getCanvas().drawBitmap(g.getBitmap(), 0, 0, paint);
        }
        GameManager.Instance().drawDie(g);
    }

    private void drawNear(Graphics g) {
        int nearWidth = near.getWidth();
        for (int i = 0; i < 8; i++) {
            // The fire frame is drawn before each near tile, so the tile covers it where they
            // overlap.
            fireAnimation.paint(g, 1337 + nearWidth * i, 492);
            g.drawImage(near, nearWidth * i, 547, Graphics.LEFT | Graphics.TOP);
        }

    }

    private void initFire() {
        fireAnimation = new Animation();
        Image[] images = new Image[6];
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage("assets/game/animation/" + (i + 1) + ".png");
        }
        fireAnimation.put("fie", 100, images);
        fireAnimation.Paly("fie");
    }

    void drawFar(Graphics g) {
        int farWidth = far.getWidth();
        // drawFar runs before drawNear each frame, so it creates the shared fire animation lazily
        // and is the only place that advances it.
        if (fireAnimation == null) {
            initFire();
        }
        fireAnimation.Update();
        for (int i = 0; i < 8; i++) {
            fireAnimation.paint(g, 2024 + farWidth * i, 18);
            g.drawImage(far, farWidth * i, 74, Graphics.LEFT | Graphics.TOP);
        }
    }

    @Override
    public void LoadScene(IOttScene ottScene) {
        super.LoadScene(ottScene);
    }

    @Override
    public void reBack() {
        Pointer.Instance().enabled = false;
    }

    public MesManager getMesManager() {
        return mesManager;
    }

    @Override
    public void addPopping(IPopping iPopping) {
        super.addPopping(iPopping);
    }

}
