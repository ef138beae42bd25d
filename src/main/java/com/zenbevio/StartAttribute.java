/*
 * Gives its game object a timed bonus: Start adds an EquipmentBean worth 40 attack and 400 hp to
 * GameAttribute and raises Health's max hp, and Update counts 180 seconds down before taking the
 * bonus back and removing itself. It also paints a three-frame aura under the object and, through
 * drawIcon, a badge with the seconds left.
 */
package com.zenbevio;

import com.bean.EquipmentBean;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;

public class StartAttribute extends IComponent {

    private GameAttribute gameAttribute;
    private EquipmentBean startBean;
    private int startBeanTime;
    private Health health;
    private Hero hero;
    public Image[] images;
    private int frameId;
    RectBox rectBox;
    private Image startImage;
    public StartAttribute(GameAttribute gameAttribute,Health health){
        this.gameAttribute = gameAttribute;
        this.health = health;
    }
    @Override
    public void Start() {
        startBean = new EquipmentBean();
        startBean.setAtk(40);
        startBean.setHp(400);
        gameAttribute.addArrtibute(startBean);
        // Milliseconds; reTime resets to this value, extending the bonus without adding the bean
        // again.
        startBeanTime = 180*1000;
        health.changeMaxHp(gameAttribute.hp);
        images = new Image[3];
        for (int i = 0; i < images.length; i++) {
            images[i] = Image.createImage("assets/effect/start/"+(i+1)+".png");
        }
        startImage = Image.createImage("assets/popping/prop/"+ 9 +".png");
        rectBox = gameObject.collision.getCollision();
        hero = getComponent(Hero.class);
    }

    @Override
    public void Update() {
        startBeanTime -=Time.deltaTime;
        // Cycles three aura frames every 100 ms: 179950 ms gives 1799 % 3 = 2.
        frameId = startBeanTime/100%3;
        if(startBeanTime<0){
            gameAttribute.removeAttribute(startBean);
            // Max hp is recomputed from gameAttribute.hp after the bean leaves, mirroring Start.
            health.changeMaxHp(gameAttribute.hp);
            hero.startAttribute = null;
            gameObject.Remove(this);
        }
    }

    @Override
    public void paint(Graphics g) {
        if(health.hp>0) {
            g.drawImage(images[frameId], (int)rectBox.getMiddleX(), (int)rectBox.getMaxY(), Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public void drawIcon(Graphics g) {
        g.drawImage(startImage,20,560,Graphics.BOTTOM | Graphics.LEFT);
        g.setColor(0,0,0,50);
        g.fillRoundRect(20,560,140,25,5,5);
        g.setColor(255,255,255);
        g.setFont(20);
        g.drawString(startBeanTime/1000+"", 90,563,Graphics.TOP | Graphics.HCENTER);
    }

    public void reTime() {
        startBeanTime = 180*1000;
    }
}
