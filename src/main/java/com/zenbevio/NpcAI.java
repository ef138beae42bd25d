/*
 * Runs one NPC's fighting behaviour. In the move state, each Update recentres an attack-range
 * circle on the NPC's collide box and scans for the closest living object with a different tag. If
 * one is in range, the NPC switches to the "atk" clip; if not, it walks horizontally toward its
 * game target. When the "atk" clip finishes, OnAtk fires a projectile chosen by npc.id and applies
 * damage. checkAtkTarget then decides whether to keep attacking or go back to moving. When the
 * "die" clip finishes, the object goes back to NpcPool with its state reset. setGameTarget must be
 * called and oc must be assigned before Start runs.
 */
package com.zenbevio;

import com.game.pool.NpcPool;
import com.util.AnimationEvent;
import com.util.Clip;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Circle;
import frame.ott.game.core.geom.Shape;
import frame.ott.game.core.geom.Vector2;

import java.util.List;

public class NpcAI extends IComponent implements AnimationEvent, Health.HealthBack {

    /**
     * Object the NPC walks toward. Start reads its position, so it must be set through
     * setGameTarget before Start.
     */
    private GameObject target;
    /**
     * Attack-range circle with radius atk_range. checkAtkTarget tests it against the target's
     * collide box to decide whether the attack continues.
     */
    private Circle circle;
    private Health health;
    public GameAttribute gameAttribute;
    public ObjectCollision oc;
    public NpcAnimtor animtor;
    /**
     * Non-null while the NPC has a target in range. setAtkTarget sets it; checkAtkTarget and the
     * end of the "die" clip clear it.
     */
    private GameObject atkTarget;

    Action action = Action.move;
    /**
     * -1 faces left and 1 faces right; move and setAtkTarget set it. updateAtkTarget uses it to
     * choose which edge of the main target to measure to.
     */
    private int dir;
    String atkName = "none";
    public NPC npc;

    @Override
    public void Start() {
        animtor = gameObject.getComponent(NpcAnimtor.class);
        if (gameAttribute == null)
            gameAttribute = gameObject.getComponent(GameAttribute.class);
        if (target.position.x < gameObject.position.x) {
            animtor.animation.setTransform(Graphics.TRANS_MIRROR);
        }
        animtor.animation.setEvent(this);
        Shape collide = oc.getCollide();
        // Created only once, so an object reused from the pool keeps its circle and any atk_range
        // change after the first Start is not picked up.
        if (circle == null) {
            circle = new Circle(collide.getCenterX(), collide.getCenterY(), gameAttribute.atk_range);

        }
        health = getComponent(Health.class);
        // Registers this component so Health can call dieBack when hp runs out.
        health.healthBack = this;
    }

    public void setGameTarget(GameObject target) {
        this.target = target;
    }

    @Override
    public void Update() {
        // Once hp reaches 0 nothing runs here, which lets the "die" clip play undisturbed.
        if (health != null && health.hp > 0) {
            switch (action) {
                case move:
                    if (target != null) {
                        Shape collision = oc.getCollide();
                        circle.setCenterX(collision.getCenterX());
                        circle.setCenterY(collision.getCenterY());
                        updateAtkTarget();
                        // A target found in this scan switches action to atk, so the NPC stops
                        // walking and later frames skip this branch.
                        if (atkTarget == null)
                            move();
                    }
                    break;
                case atk:
                    break;
                default:
                    break;
            }
        }
    }

    private void updateAtkTarget() {
        Shape collide = oc.getCollide();
        // dis starts as the squared range and keeps squared distances, so each comparison is on
        // the same scale.
        float dis = gameAttribute.atk_range * gameAttribute.atk_range;
        // A candidate must be strictly closer than the current best. With atk_range 100, dis
        // starts at 10000: a candidate at 60 gives 3600 and wins, and a later one at 80 gives 6400
        // and is skipped.
        List<GameObject> list =
                gameObject.getGameObjectsByTag(Tag(), false);
        for (int i = 0; i < list.size(); i++) {
            GameObject go = list.get(i);
            if (go.Tag() != Tag()) {
                Health health = go.getComponent(Health.class);
                if (health != null && health.hp > 0 && go.collision != null) {
                    // For the main target the gap is horizontal, from the NPC's collide centre to
                    // the near edge of the target's collision box: the right edge when facing
                    // left, the left edge otherwise.
                    if (go == target) {
                        float newDis;
                        Vector2 center01;
                        if (dir == -1) {
                            center01 = center(collide);
                            newDis = Math.abs(go.collision.getCollision().getMaxX() - center01.x());
                            if ((newDis * newDis) < dis) {
                                dis = newDis * newDis;
                                atkTarget = go;
                            }
                        } else {
                            center01 = center(collide);
                            newDis = Math.abs(go.collision.getCollision().getX() - center01.x());
                            if ((newDis * newDis) < dis) {
                                dis = newDis * newDis;
                                atkTarget = go;
                            }
                        }
                    } else {
                        // Any other object is compared by the squared distance between the two box
                        // centres.
                        Vector2 center01 = center(collide);
                        Vector2 center02 = center(go.collision.getCollide());
                        float newDis = center01.distanceSquared(center02);
                        if (newDis < dis) {
                            dis = newDis;
                            atkTarget = go;
                        }
                    }
                }
            }
        }
        // Runs even when no candidate qualified. In that case atkTarget keeps its previous value
        // and is not cleared here.
        setAtkTarget();
    }

    private void setAtkTarget() {
        if (atkTarget != null) {
            // Facing follows the target's side, as in Start.
            dir = (atkTarget.position.x < position.x) ? -1 : 1;
            int i = dir == -1 ? Graphics.TRANS_MIRROR : Graphics.TRANS_NONE;
            animtor.animation.setTransform(i);
            animtor.animation.Paly("atk");
            action = Action.atk;
        }
    }

    private Vector2 center(Shape shape) {
        return new Vector2(shape.getCenterX(), shape.getCenterY());
    }

    private void move() {
        dir = target.position.x < gameObject.position.x ? -1 : 1;
        int i = dir == -1 ? Graphics.TRANS_MIRROR : Graphics.TRANS_NONE;
        animtor.animation.setTransform(i);
        // For example, with move_speed 200, dir -1 and deltaTime 20, speedX is 200 * -1 * 20 /
        // 4000 = -1.
        float speedX = gameAttribute.move_speed * dir * Time.deltaTime / 4000f;
        position.move(speedX, 0);
        // Moves the collision boxes to the new position. Update reads the collide box to place the
        // circle, so skipping this would leave the range check one step behind.
        oc.updatePosition();
    }

    public void OnAtk() {
        Health health = atkTarget.getComponent(Health.class);
        if (health != null && health.hp > 0) {
            atkName = health.gameAttribute.name;
            IBullet bullet = null;
            // Ids 1 and 4 create a depth-sorted bullet, added with addThreeD. Ids 2 and 5 create
            // an arcing bullet, added with addBullet. Any other id fires nothing, but the target
            // still takes damage.
            switch (npc.id) {
                case 1:
                    Npc_Bullet_Go bulletGo = new Npc_Bullet_Go(3, gameObject);
                    bulletGo.setPosition(position.x() + 95, position.y() + 35);
                    bulletGo.setGameObject(atkTarget);
                    GameManager.Instance().addThreeD(bulletGo);
                    break;
                case 2:
                    ParabolaBullet bullet2 = new ParabolaBullet(1);
                    bullet2.setPosition(position.x() + 130, position.y() + 30);
                    bullet2.setGameObject(atkTarget);
                    bullet = bullet2;
                    break;
                case 5:
                    ParabolaBullet bullet1 = new ParabolaBullet(1);
                    bullet1.setPosition(position.x - 35, position.y + 35);
                    bullet1.setGameObject(atkTarget);
                    bullet = bullet1;
                    break;
                case 4:
                    Npc_Bullet_Go bullet3 = new Npc_Bullet_Go(2, gameObject);
                    bullet3.setPosition(position.x(), position.y() + 50);
                    bullet3.setGameObject(atkTarget);
                    GameManager.Instance().addThreeD(bullet3);
                    break;
                default:
                    break;
            }

            if (bullet != null)
                GameManager.Instance().addBullet(bullet);
            // Damage is dealt at once when the clip ends; it does not wait for the projectile to
            // arrive.
            Damage damage = new Damage(gameObject, gameAttribute.atk, gameAttribute.crit);
            health.onDamage(damage);
        }
        // Called whether or not damage was dealt, so a dead target always sends the NPC back to
        // the move state.
        checkAtkTarget(health);
    }

    @Override
    public void FrameBack(Clip clip, int id) {
    }

    @Override
    public void Finish(Clip clip, int id) {
        // Finish is the only place an attack lands, so each attack happens once per completed
        // "atk" clip.
        if (clip.getName().equals("atk")) {
            OnAtk();
        } else if (clip.getName().equals("die")) {
            // Resets the clip, action and target after returning to the pool, so a reused NPC
            // starts in the move state.
            GameManager.Instance().remove(gameObject);
            NpcPool.Instance().returnObject(gameObject);
            animtor.animation.Paly("move");
            action = Action.move;
            atkTarget = null;
        }
    }

    private void checkAtkTarget(Health health) {
        // If the target survived, the NPC keeps attacking only while the target's collide box
        // still touches the range circle.
        if (health.hp <= 0) {
            atkTarget = null;
            animtor.animation.Paly("move");
            action = Action.move;
        } else {
            boolean isIntersect = circle.intersects(atkTarget.getComponent(ObjectCollision.class).getCollide());
            if (!isIntersect) {
                atkTarget = null;
                action = Action.move;
                animtor.animation.Paly("move");
            }
        }
    }

    @Override
    public void dieBack() {
        // Removes its tags first, so other NPCs' tag-based scans stop picking it while the death
        // clip plays.
        gameObject.remove_tag_list();
        animtor.animation.Paly("die");
    }
}
