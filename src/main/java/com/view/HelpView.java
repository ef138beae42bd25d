/*
 * Help pages browsed with LEFT and RIGHT. Four images are loaded, selectId picks the one drawn
 * full screen, and back returns to the main menu through a loading scene.
 */
package com.view;

import frame.ott.dao.IOttScene;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

/**
 * 帮助界面
 *
 */
public class HelpView extends IOttScene implements IKey {

    private int selectId;
    Image[] images = new Image[4];

    @Override
    public void LoadLocal() {
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage("assets/help/" + (i + 1) + ".jpg");
        }
        super.LoadLocal();
    }

    @Override
    public void KeyDown(int KeyValue) {
        switch (KeyValue) {
            case KEY_NUM0:
            case BACK:
                LoadScene(new LoadView(new MainView()));
                break;
            case LEFT:
                // selectId is kept within 0 to images.length - 1, so paint never indexes past the
                // array.
                if (selectId > 0) {
                    selectId--;
                }
                break;
            case RIGHT:
                if (selectId < images.length - 1) {
                    selectId++;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void paint(Graphics g) {
        g.drawImage(images[selectId], 0, 0, Graphics.LEFT | Graphics.TOP);
    }

}
