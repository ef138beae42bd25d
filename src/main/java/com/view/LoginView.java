/*
 * Login screen with two pointer-highlighted rows: a server picker and a start button. LoadLocal
 * loads images, places three floating role animations, starts looping music and selects the start
 * row. UP and DOWN choose a row directly. Firing on row 0 opens the server popup; firing on row 1
 * enters the main menu through a loading scene, unless the current server's status is 0. The
 * status of GameInfo.serverId selects both the icon and the label drawn in the server row.
 */
package com.view;

import com.dalravik.AudioManage;
import com.dalravik.SoundManager;
import com.data.GameInfo;
import com.ralredor.ExitApp;
import com.ralredor.XuanQu;
import com.zenbevio.UnderAnimation;
import com.util.Pointer;
import com.util.Tip;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.utils.MathUtils;

public class LoginView extends IOttScene implements IKey {

    private Image bg;
    private Image dblogo;
    private Image logo;
    private Image back_0;
    private Image xuanqu;
    private Image under;
    private Image arrow;
    private Image[] icons;
    private Image start;
    private int selectId;
    private UnderAnimation[] animations = new UnderAnimation[3];
    /**
     * Indexed by server status 0 to 2, matching the three icons loaded in LoadLocal.
     */
    String[] statusMes = {"维护", "流畅", "爆满"};

    @Override
    public void LoadLocal() {
        bg = Image.createImage("assets/login/bg.png");
        dblogo = Image.createImage("assets/dblogo.png");
        logo = Image.createImage("assets/logo.png");
        back_0 = Image.createImage("assets/return.png");
        xuanqu = Image.createImage("assets/login/xuanqu.png");
        under = Image.createImage("assets/login/under.png");
        icons = new Image[3];
        icons[0] = Image.createImage("assets/login/icon/1.png");
        icons[1] = Image.createImage("assets/login/icon/2.png");
        icons[2] = Image.createImage("assets/login/icon/3.png");
        arrow = Image.createImage("assets/login/arrow.png");
        start = Image.createImage("assets/main/start.png");

        // Start position for each role animation, x then y, in the same order as the animations.
        float[][] position = {{58, 10}, {34, 288}, {900, 200}};

        for (int i = 0; i < animations.length; i++) {
            Image image = Image.createImage("assets/login/role/" + (i + 1) + ".png");
            animations[i] = new UnderAnimation(image);
            animations[i].setStart(position[i][0], position[i][1]);
        }
        AudioManage.Instance().play("audio/bgm_putong.wav", true);
        // setSelect also plays the change sound, so it sounds once on load; reBack then enables
        // the pointer at the same spot.
        setSelect(1);
        reBack();
    }

    @Override
    public void LoadServer(ProgressBar bar) {
        // No data is loaded here: the bar rises by random steps of 5 to 10 every 50 ms until it
        // passes 90, then jumps to 100.
        while (bar.getProgrees() < 90) {
            bar.UpdateProgees(bar.getProgrees() + MathUtils.random(5, 10));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        bar.UpdateProgees(100);
    }

    @Override
    public void reBack() {
        Pointer.Instance().enabled = true;
        // Rows are 90 pixels apart from y 460: row 0 at 460 covers the server row, and row 1 at
        // 550 covers the start button.
        Pointer.Instance().set(488, selectId * 90 + 460, 305, 79);
    }

    @Override
    public void KeyDown(int KeyValue) {
        switch (KeyValue) {
            case FIRE:
                fire();
                break;
            case KEY_NUM0:
            case BACK:
                //返回
                addPopping(new ExitApp());
                break;
            // UP and DOWN set the row outright rather than stepping, so pressing UP twice stays on
            // row 0; other keys do nothing.
            case UP:
                setSelect(0);
                break;
            case DOWN:
                setSelect(1);
                break;

        }
    }

    private void fire() {
        switch (selectId) {
            case 0:
                // 切换区服
                Pointer.Instance().enabled = false;
                addPopping(new XuanQu());
                break;
            case 1:
                // 进入游戏
                if (GameInfo.server_status[GameInfo.serverId] == 0) {
                    // 服务器维护中
                    Tip.send("服务器维护中...");
                    return;
                }
                SoundManager.Instance().play("audio/game_start.wav");
                LoadScene(new LoadView(new MainView()));
                break;
        }
    }

    void setSelect(int i) {
        selectId = i;
        //选择
        Pointer.Instance().set(488, selectId * 90 + 460, 305, 79);
        SoundManager.Instance().play("audio/btn_change.wav");
    }

    @Override
    public void Update() {
        for (int i = 0; i < animations.length; i++) {
            animations[i].Update();
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(bg, 0, 0, Graphics.LEFT | Graphics.TOP);
        g.drawImage(logo, 341, 15, Graphics.LEFT | Graphics.TOP);
        g.drawImage(back_0, 1058, 20, Graphics.LEFT | Graphics.TOP);
        g.drawImage(dblogo, 1140, 60, Graphics.LEFT | Graphics.TOP);
        drawXuanQu(g, 368, 460);
        g.drawImage(start, 640, 550, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < animations.length; i++) {
            animations[i].paint(g);
        }
        g.drawImage(under, 0, 720, Graphics.BOTTOM | Graphics.LEFT);
    }

    private void drawXuanQu(Graphics g, int x, int y) {
        g.drawImage(xuanqu, x, y, Graphics.LEFT | Graphics.TOP);
        // status must be 0 to 2, because it indexes both icons and statusMes.
        int status = GameInfo.server_status[GameInfo.serverId];
        g.drawImage(icons[status], x + 16, y + 5, Graphics.LEFT | Graphics.TOP);
        // Text runs left to right after the icon: the status label, then the zone name 100 pixels
        // further on, then the switch label 270 beyond that. serverId is shown one-based.
        int width = x + 20 + icons[status].getWidth();
        g.setFont(30);
        g.setColor(255, 255, 255);
        g.drawString(statusMes[status], width, y + 10, Graphics.LEFT | Graphics.TOP);
        width += 100;
        g.drawString("TV专区 " + (GameInfo.serverId + 1) + " 区", width, y + 10, Graphics.LEFT | Graphics.TOP);
        width += 270;
        g.drawString("换区", width, y + 10, Graphics.LEFT | Graphics.TOP);

        g.drawImage(arrow, x + 536, y + 5, Graphics.LEFT | Graphics.TOP);
    }

}
