package com.bravoro.wzlm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.KeyEvent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.data.GameInfo;
import com.data.NetHander;
import com.game.Screen;
import com.garnobex.DieEffect;
import com.game.pool.NpcPool;
import com.pritador.Ability;
import com.ralredor.Exp;
import com.ralredor.ExitGame;
import com.util.AnimationEvent;
import com.util.Clip;
import com.view.DefeatView;
import com.view.GameView;
import com.view.MainView;
import com.view.RoleView;
import com.zenbevio.Damage;
import com.zenbevio.GameManager;
import com.zenbevio.GameManager.TAG;
import com.zenbevio.GameObject;
import com.zenbevio.Headquarter;
import com.zenbevio.Health;
import com.zenbevio.Hero;
import com.zenbevio.IBullet;
import com.zenbevio.IComponent;
import com.zenbevio.HeroAI;
import com.zenbevio.HeroInput;
import com.zenbevio.Inventory;
import com.zenbevio.MesManager;
import com.zenbevio.NPC;
import com.zenbevio.NpcAI;
import com.zenbevio.Npc_Bullet_Go;
import com.zenbevio.Tower;
import com.zenbevio.TowerBullet;

import frame.ott.game.OttPopping;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.utils.MathUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The battle from the program's start: login, menu, hero select, GameView, ExitGame, DefeatView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleTest {

	/**
	 * The D-pad and back keys, as a TV remote sends them.
	 */
	static final int OK = KeyEvent.KEYCODE_DPAD_CENTER, BACK = KeyEvent.KEYCODE_BACK,
			LEFT = KeyEvent.KEYCODE_DPAD_LEFT, RIGHT = KeyEvent.KEYCODE_DPAD_RIGHT, DOWN = KeyEvent.KEYCODE_DPAD_DOWN;

	/**
	 * The skin unlock arrays of the four heroes. They are copied before tests unlock skins and
	 * copied back in leave.
	 */
	private final int[][] skins = new int[4][];

	/** Starts the app on the login; the chosen server is up (its status is rolled at random). */
	MainActivity start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the login settle before the statics below are set.
		Play.settle(5);
		GameInfo.server_status[GameInfo.serverId] = 1;
		// Each match costs one Strength: 4 are left after the first match and 3 after a second.
		GameInfo.player.Strength = 5;
		for (int h = 0; h < 4; h++) {
			skins[h] = GameInfo.heroAttributes[h].getSkinIds().clone();
		}
		return activity;
	}

	/** Statics outlive a test under Robolectric: leave no match, popup or unlocked skin behind. */
	@After
	public void leave() {
		GameInfo.player.Strength = 5;
		if (GameManager.Instance().getGameView() != null) {
			// Runs only when a match was started.
			GameManager.Instance().clearAll();
			NpcPool.Instance().clear();
		}
		OttPopping.Instance().RemoveAll();
		// Stops at the first hero without a snapshot, which happens when start was never called.
		// Only the three skin slots are copied back.
		for (int h = 0; h < 4 && skins[h] != null; h++) {
			System.arraycopy(skins[h], 0, GameInfo.heroAttributes[h].getSkinIds(), 0, 3);
		}
	}

	static void key(MainActivity activity, int code) throws Exception {
		Play.press(activity, code);
		// Each key press is followed by a settle so the screen reacts before the next press.
		Play.settle(10);
	}

	static Object current() {
		return OttSystem.screenActivity.getView().getCurrent();
	}

	/** From the menu (panel 0 matching, 1 ranked): hero select, the hero's "next" presses, Start. */
	static GameManager match(MainActivity activity, int panel, int heroId) throws Exception {
		// RIGHT moves the menu focus from matching to ranked.
		if (panel == 1) {
			key(activity, RIGHT);
		}
		key(activity, OK);
		assertTrue(current() instanceof RoleView);
		// DOWN moves into the hero list, then OK is pressed once per step to reach heroId.
		key(activity, DOWN);
		for (int i = 0; i < heroId; i++) {
			key(activity, OK);
		}
		// Two LEFT presses reach Start.
		key(activity, LEFT);
		key(activity, LEFT);
		key(activity, OK);
		// Waits up to 100 settles for loading to hand over to GameView.
		for (int i = 0; i < 100 && !(current() instanceof GameView); i++) {
			Play.settle(10);
		}
		assertTrue(current() instanceof GameView);
		return GameManager.Instance();
	}

	static Health health(IComponent component) {
		return component.getComponent(Health.class);
	}

	@Test
	public void matchStartsWithEverythingInPlace() throws Exception {
		MainActivity activity = start();
		key(activity, OK);
		assertTrue(current() instanceof MainView);
		GameManager gm = match(activity, 0, 0);
		GameView view = (GameView) current();
		// One Strength spent from the 5 set in start.
		assertEquals(4, GameInfo.player.Strength);
		assertEquals(0, GameInfo.gameType);
		assertSame(view, gm.getGameView());
		assertTrue(view.time > 0);
		// both heroes, the player's driven by the keys, the enemy's by HeroAI
		assertEquals(0, gm.heros[0].heroId);
		assertEquals(TAG.player, gm.heros[0].Tag());
		assertEquals(TAG.enemy, gm.heros[1].Tag());
		assertTrue(gm.heros[0].getComponent(HeroInput.class) != null);
		assertTrue(gm.heros[1].getComponent(HeroAI.class) != null);
		assertSame(gm.heros[0], view.gameUI.hero);
		assertTrue(health(gm.heros[0]).maxHp >= 3297);
		assertEquals(health(gm.heros[0]).maxHp, health(gm.heros[0]).hp);
		// matching: one tower a side, both bases and fountains, all started
		assertEquals(2, gm.towers.length);
		assertEquals(TAG.player, gm.towers[0].Tag());
		assertEquals(TAG.enemy, gm.towers[1].Tag());
		assertEquals(20000, health(gm.towers[1]).hp);
		assertEquals(30000, health(gm.headquarters[1]).hp);
		assertEquals(TAG.enemy, gm.fountains[1].Tag());
		// the player's gear set bought its first item with the start gold
		assertTrue(gm.heros[0].getInventory().equits[0] != null);
		assertTrue(gm.showList.contains(gm.heros[0].gameObject));
	}

	@Test
	public void arrowsMoveTheHeroAndOkCastsEachHerosSkill() throws Exception {
		MainActivity activity = start();
		// Heroes 1 to 3 must be unlocked, while hero 0 is playable as is.
		for (int h = 1; h < 4; h++) {
			// unlocked as a paid skin unlock does (RoleView.UnLockHero's callback)
			GameInfo.heroAttributes[h].getSkinIds()[0] = 1;
		}
		key(activity, OK);
		Field field = HeroInput.class.getDeclaredField("ability");
		field.setAccessible(true);
		for (int h = 0; h < 4; h++) {
			GameManager gm = match(activity, 0, h);
			Hero hero = gm.heros[0];
			assertEquals(h, hero.heroId);
			// Ten RIGHT presses carry the hero past x = 550.
			for (int i = 0; i < 10; i++) {
				key(activity, RIGHT);
			}
			int x = hero.position.x();
			assertTrue(x > 550);
			// The camera keeps the hero 400 pixels from the screen's left edge.
			assertEquals(x - 400, Screen.X());
			// the enemy hero within every skill's reach
			gm.heros[1].setPosition(x + 300, hero.position.y());
			Ability ability = (Ability) field.get(hero.getComponent(HeroInput.class));
			// The cooldown is not running before the cast.
			assertTrue(ability.getCD() <= 0);
			key(activity, OK);
			// Allows up to 50 frames, each followed by a 10 ms pause, for the cast to start its
			// cooldown.
			for (int i = 0; i < 50 && ability.getCD() <= 0; i++) {
				Play.frames(1);
				Thread.sleep(10);
			}
			assertTrue("hero " + h, ability.getCD() > 0);
			// BACK opens ExitGame and OK confirms it, returning to the menu for the next hero.
			key(activity, BACK);
			key(activity, OK);
			Play.settle(10);
			assertTrue(current() instanceof MainView);
		}
	}

	@Test
	public void sunShangXiangsSkillHitsOnTheGameLoopASecondLater() throws Exception {
		MainActivity activity = start();
		// Unlocked for this test only; leave restores it.
		GameInfo.heroAttributes[1].getSkinIds()[0] = 1;
		key(activity, OK);
		GameManager gm = match(activity, 0, 1);
		for (int i = 0; i < 10; i++) {
			key(activity, RIGHT);
		}
		gm.heros[1].setPosition(gm.heros[0].position.x() + 300, gm.heros[0].position.y());
		key(activity, OK);
		Health health = health(gm.heros[1]);
		int hp = health.hp;
		// while the loop does not run, the battle does not change
		Thread.sleep(1500);
		assertEquals(hp, health.hp);
		Play.frames(40);
		assertTrue(health.hp < hp);
	}

	@Test
	public void soldiersSpawnTowersShootAndTheFountainHeals() throws Exception {
		MainActivity activity = start();
		key(activity, OK);
		GameManager gm = match(activity, 0, 0);
		// 150 frames let each side send at least two soldiers.
		Play.frames(150);
		int[] npcs = new int[2];
		GameObject soldier = null;
		for (GameObject go : gm.list) {
			NPC npc = go.getComponent(NPC.class);
			if (npc != null) {
				npcs[go.Tag().ordinal()]++;
				// Player soldiers have ids 0 to 2, and enemy soldiers have ids 3 and up.
				assertEquals(go.Tag() == TAG.player, npc.id < 3);
				// Keeps the last enemy soldier found.
				soldier = go.Tag() == TAG.enemy ? go : soldier;
			}
		}
		assertTrue(npcs[0] >= 2 && npcs[1] >= 2);
		// an enemy soldier brought to the player's tower is shot
		Tower tower = gm.towers[0];
		soldier.getComponent(NPC.class).setPosition(tower.position.x() + 100, 342);
		Health soldierHealth = soldier.getComponent(Health.class);
		int hp = soldierHealth.hp;
		// Five frames for the tower to fire at it.
		Play.frames(5);
		boolean shot = false;
		for (IBullet bullet : gm.bullets) {
			shot |= bullet instanceof TowerBullet && ((TowerBullet) bullet).targetObject == soldier;
		}
		assertTrue(shot);
		// 55 more frames for the shot to land.
		Play.frames(55);
		assertTrue(soldierHealth.hp < hp);
		// killed, it leaves the field and goes back to the pool
		soldierHealth.onDamage(new Damage(tower.gameObject, 100000, 0));
		Play.frames(60);
		assertTrue(!gm.list.contains(soldier));
		Field array = NpcPool.class.getDeclaredField("array");
		array.setAccessible(true);
		// The pool is a static SparseArray of lists keyed by NPC id.
		assertTrue(((SparseArray<List<GameObject>>) array.get(null)).get(soldier.getComponent(NPC.class).id).contains(soldier));
		// the player's hero, hurt at its fountain, heals 3% every 100 ms
		Health heroHealth = health(gm.heros[0]);
		// Removes half the max hp, leaving the heals room to show.
		heroHealth.onDamage(new Damage(gm.heros[1].gameObject, heroHealth.maxHp / 2, 0));
		hp = heroHealth.hp;
		Play.frames(10);
		// Requires at least two heals. With maxHp 3297, each heal is 3297 * 3 / 100 = 98, so hp
		// must rise by at least 196.
		assertTrue(hp < heroHealth.maxHp && heroHealth.hp >= hp + heroHealth.maxHp * 3 / 100 * 2);
	}

	@Test
	public void backOpensExitGameAndASecondMatchStartsClean() throws Exception {
		MainActivity activity = start();
		key(activity, OK);
		GameManager first = match(activity, 0, 0);
		// Soldiers spawn over time, so only the other objects are compared with the second match.
		long objects = first.list.stream().filter(go -> go.getComponent(NPC.class) == null).count();
		List<GameObject> old = new ArrayList<>(first.list);
		// The enemy hero is checked as well.
		old.add(first.heros[1].gameObject);
		key(activity, BACK);
		assertTrue(OttPopping.Instance().current instanceof ExitGame);
		// The clock must stand still while ExitGame is open.
		long time = first.getGameView().time;
		Play.frames(30);
		assertEquals(time, first.getGameView().time);
		// A second BACK closes the popup, and the clock runs again.
		key(activity, BACK);
		assertTrue(OttPopping.Instance().current == null);
		Play.frames(30);
		assertTrue(first.getGameView().time > time);
		// BACK, then OK, leaves the match for the menu.
		key(activity, BACK);
		key(activity, OK);
		Play.settle(10);
		assertTrue(current() instanceof MainView);
		GameManager second = match(activity, 0, 0);
		assertNotSame(first, second);
		// Two matches have spent two Strength.
		assertEquals(3, GameInfo.player.Strength);
		assertTrue(second.getGameView().time < 3000);
		assertEquals(objects, second.list.stream().filter(go -> go.getComponent(NPC.class) == null).count());
		// Kills and deaths start again at 0 in the new match.
		assertEquals(0, second.heros[0].getKillNum() + second.heros[1].getDieTimes());
		assertEquals(health(second.heros[1]).maxHp, health(second.heros[1]).hp);
		// nothing of the first match is left to target
		for (GameObject go : old) {
			assertTrue(!second.heros[0].gameObject.getGameObjectsByTag(false).contains(go));
			assertTrue(!second.heros[1].gameObject.getGameObjectsByTag(false).contains(go));
		}
	}

	@Test
	public void rankedOpensWithThreeSkinsAndAFallenBaseEndsTheMatch() throws Exception {
		MainActivity activity = start();
		// three skins unlocked as paid skin unlocks do (RoleView.UnLockHero's callback)
		GameInfo.heroAttributes[0].getSkinIds()[1] = 1;
		GameInfo.heroAttributes[0].getSkinIds()[2] = 1;
		key(activity, OK);
		// Panel 1 is ranked.
		GameManager gm = match(activity, 1, 0);
		assertEquals(1, GameInfo.gameType);
		// ranked: two towers a side
		assertEquals(4, gm.towers.length);
		assertEquals(TAG.player, gm.towers[1].Tag());
		assertEquals(TAG.enemy, gm.towers[2].Tag());
		// With exp and both multipliers at 0, exp afterwards is the win's reward alone.
		GameInfo.player.exp = GameInfo.player.expMultiply = GameInfo.player.scoreMultiply = 0;
		// A dan holds four stars, so a star that promotes still adds exactly one to this count.
		int stars = GameInfo.player.dan * 4 + GameInfo.player.starNum;
		Headquarter base = gm.headquarters[1];
		base.getComponent(Health.class).onDamage(new Damage(gm.heros[0].gameObject, 10000000, 0));
		// Set at once by the base's death; the result screen follows later.
		assertTrue(gm.gameOver);
		Play.frames(20);
		// The battle is still shown after 20 frames. By 50 frames it is DefeatView, which shows
		// the win too.
		assertTrue(current() instanceof GameView);
		Play.frames(30);
		assertTrue(current() instanceof DefeatView);
		// a win: 100 to 200 exp and a star, saved
		assertTrue(GameInfo.player.exp >= 100 && GameInfo.player.exp <= 200);
		assertEquals(stars + 1, GameInfo.player.dan * 4 + GameInfo.player.starNum);
		// The "player" field of the saved data is itself a JSON string, hence the double parse.
		JSONObject saved = new JSONObject(new JSONObject(new NetHander(activity).getGameData(1)).getString("player"));
		assertEquals(GameInfo.player.exp, saved.getInt("exp"));
		key(activity, OK);
		Play.settle(10);
		assertTrue(current() instanceof MainView);
		// The exp popup opens over the menu.
		assertTrue(OttPopping.Instance().current instanceof Exp);
		// the menu is drawn behind it
		Play.frames(1);
		// Relies on the class's native graphics mode, so the bitmap holds real pixels.
		assertTrue(OttSystem.screenActivity.getView().getGraphics().getBitmap().getPixel(100, 300) != Color.BLACK);
	}

	/** The match the rule tests below run on. */
	GameManager matching() throws Exception {
		MainActivity activity = start();
		key(activity, OK);
		return match(activity, 0, 0);
	}

	static List<?> messages(GameManager gm) throws Exception {
		// Messages are read from MesManager's private queue.
		Field queue = MesManager.class.getDeclaredField("queue");
		queue.setAccessible(true);
		return (List<?>) queue.get(gm.getGameView().getMesManager());
	}

	@Test
	public void damageCritAndTheKillersReward() throws Exception {
		GameManager gm = matching();
		Hero player = gm.heros[0], enemy = gm.heros[1];
		// A crit rate of 100 always crits and doubles the attack; 0 never crits.
		Damage crit = new Damage(player.gameObject, 100, 100), plain = new Damage(player.gameObject, 100, 0);
		assertTrue(crit.isCrit() && !plain.isCrit());
		assertEquals(200, crit.getAtk());
		assertEquals(100, plain.getAtk());
		// defence takes def / (600 + def) off
		Health health = health(enemy);
		// Example: def 100 takes 1000 * 100 / 700 = 142 off, so 858 is dealt.
		int def = enemy.getGameAttribute().def, hp = health.hp;
		// onDamage returns the damage actually taken.
		assertEquals(1000 - 1000 * def / (600 + def), health.onDamage(new Damage(player.gameObject, 1000, 0)));
		assertEquals(hp - 1000 + 1000 * def / (600 + def), health.hp);
		// the killing blow: the enemy dies once, the killer gets the kill, exp, gold and a message
		int gold = player.getTotleGold();
		health.onDamage(new Damage(player.gameObject, 100000, 0));
		// A second blow on a dead hero counts no second death or kill.
		health.onDamage(new Damage(player.gameObject, 100000, 0));
		assertEquals(0, health.hp);
		assertEquals(1, enemy.getDieTimes());
		assertEquals(1, player.getKillNum());
		// The kill's net effect on total gold is 260.
		assertEquals(gold + 300 - 40, player.getTotleGold());
		assertEquals(1, messages(gm).size());
	}

	@Test
	public void goldComesWithTimeAndBuysTheGearSetInOrder() throws Exception {
		GameManager gm = matching();
		Hero hero = gm.heros[0];
		// three gold a second to both heroes
		int gold = hero.getTotleGold();
		Play.frames(100);
		// The three-argument assertEquals compares as doubles within 1, allowing 8 to 10 gold over
		// the 100 frames.
		assertEquals(9, hero.getTotleGold() - gold, 1);
		// gear set 0 starts with 影忍之足 (690) = 神速之靴 (250, bought with the start gold) + 布甲 (220)
		Inventory inventory = hero.getInventory();
		assertEquals(0, inventory.equits[0].getId());
		// Empties the gold so the next purchase depends on exact amounts.
		hero.cutGold(hero.getGold());
		int def = hero.getGameAttribute().def;
		// 219 is one short of the armour's 220.
		hero.addSysGold(219);
		assertTrue(inventory.equits[1] == null);
		hero.addSysGold(1);
		assertEquals(5, inventory.equits[1].getId());
		assertEquals(0, hero.getGold());
		assertEquals(def + 90, hero.getGameAttribute().def);
		// the rest of its price (690 - 250 - 220) makes the parts into the whole
		hero.addSysGold(220);
		assertEquals(3, inventory.equits[0].getId());
		assertTrue(inventory.equits[1] == null);
		assertEquals(def + 110, hero.getGameAttribute().def);
		// The next item the gear set aims for.
		assertEquals(24, inventory.getCurrentBean().getId());
	}

	@Test
	public void aHeroLevelsUpPastEachThreshold() throws Exception {
		Hero hero = matching().heros[0];
		Health health = health(hero);
		int maxHp = health.maxHp;
		// 280 exp is one short of level 1.
		hero.addExp(280);
		assertEquals(0, hero.getLv());
		hero.addExp(1);
		assertEquals(1, hero.getLv());
		// A level adds 145 max hp and refills hp.
		assertEquals(maxHp + 145, health.maxHp);
		assertEquals(health.maxHp, health.hp);
		// one level a call, whatever the exp
		hero.addExp(100000);
		assertEquals(2, hero.getLv());
		assertEquals(2, health.lv);
	}

	/** The fountain heals its hero within its reach even at 0 hp: these deaths happen outside it. */
	static void leaveFountain(MainActivity activity) throws Exception {
		for (int i = 0; i < 6; i++) {
			// Six RIGHT presses take the hero out of the fountain's reach.
			key(activity, RIGHT);
		}
	}

	@Test
	public void aDeadHeroRespawnsAfterItsTimeOrRevivesOnlyWhenPaid() throws Exception {
		MainActivity activity = start();
		key(activity, OK);
		GameManager gm = match(activity, 0, 0);
		Hero hero = gm.heros[0];
		Health health = health(hero);
		int spawnX = hero.position.x();
		HeroInput input = hero.getComponent(HeroInput.class);
		int[] dieFinished = new int[1];
		// Wraps the input's animation events to count finishes of the die clip, forwarding every
		// call.
		input.heroAnimtor.animation.setEvent(new AnimationEvent() {
			public void FrameBack(Clip clip, int id) {
				input.FrameBack(clip, id);
			}

			public void Finish(Clip clip, int id) {
				dieFinished[0] += clip.getName().equals("die") ? 1 : 0;
				input.Finish(clip, id);
			}
		});
		leaveFountain(activity);
		// level 0: 5 s
		health.onDamage(new Damage(gm.heros[1].gameObject, 100000, 0));
		assertEquals(1, hero.getDieTimes());
		assertEquals(1, messages(gm).size());
		// Still dead after 160 frames, alive after 170, and back at its spawn x.
		Play.frames(160);
		assertEquals(0, health.hp);
		// the die clip ends once, then holds its last frame for its wait
		assertEquals(1, dieFinished[0]);
		Play.frames(10);
		assertEquals(health.maxHp, health.hp);
		assertEquals(spawnX, hero.position.x());
		// level 6: 20 s, and OK offers the revive through the billing SDK
		for (int i = 0; i < 6; i++) {
			// One level per call, so six calls reach level 6.
			hero.addExp(2000);
		}
		leaveFountain(activity);
		health.onDamage(new Damage(gm.heros[1].gameObject, 100000, 0));
		// At this level, death offers a paid revive.
		assertTrue(((DieEffect) gm.dieEffects.get(0)).isResurgence());
		key(activity, OK);
		// OK starts the billing activity for a result.
		Intent pay = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DangBeiPayActivity.class.getName(), pay.getComponent().getClassName());
		// A cancelled payment leaves the hero dead.
		shadowOf(activity).receiveResult(pay, Activity.RESULT_CANCELED, null);
		Play.frames(10);
		assertEquals(0, health.hp);
		key(activity, OK);
		pay = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pay, Activity.RESULT_OK, null);
		Play.frames(10);
		assertEquals(health.maxHp, health.hp);
		// Set by the paid revive.
		assertTrue(hero.startAttribute != null);
	}

	@Test
	public void aDeadEnemyHeroRevivesEarlyOnTheGameLoop() throws Exception {
		GameManager gm = matching();
		Hero enemy = gm.heros[1];
		for (int i = 0; i < 6; i++) {
			enemy.addExp(2000);
		}
		enemy.setPosition(3000, 551);
		// the next rolls: 12, under the 15% early revive, and a delay of 3002 ms (not the 20 s)
		Field field = MathUtils.class.getDeclaredField("random");
		field.setAccessible(true);
		((Random) field.get(null)).setSeed(5313);
		Health health = health(enemy);
		// killed by the player's tower: a hero's blow would roll once more first
		health.onDamage(new Damage(gm.towers[0].gameObject, 100000, 0));
		// Still dead after 99 frames and revived by 101.
		Play.frames(99);
		assertEquals(0, health.hp);
		Play.frames(2);
		assertEquals(health.maxHp, health.hp);
	}

	static Object atkTarget(GameObject soldier) throws Exception {
		// NpcAI keeps its target private.
		Field field = NpcAI.class.getDeclaredField("atkTarget");
		field.setAccessible(true);
		return field.get(soldier.getComponent(NpcAI.class));
	}

	/** An enemy soldier sent at the player's base as a base sends it, its collide box centred at x, y, and started. */
	static GameObject soldier(GameManager gm, int id, float x, float y) {
		// Taken from the pool, so it may be a soldier that was used before.
		GameObject go = NpcPool.Instance().getObject(id);
		go.setTag(TAG.enemy);
		go.getComponent(NPC.class).setGameTarget(gm.headquarters[0].gameObject);
		// Refreshes the collide box from the current position before it is read.
		go.collision.updatePosition();
		RectBox collide = go.collision.getCollide();
		// Shifts the position by the offset of the box centre. For example, a centre 30 right of
		// the position puts the position at x - 30.
		go.position.set(x - collide.getCenterX() + go.position.x, y - collide.getCenterY() + go.position.y);
		gm.add(go);
		// One frame starts it.
		Play.frames(1);
		return go;
	}

	@Test
	public void anEnemySoldierAtThePlayersBaseTakesTheNearestInRange() throws Exception {
		GameManager gm = matching();
		GameObject base = gm.headquarters[0].gameObject, tower = gm.towers[0].gameObject;
		// walking left, a foot soldier (range 80) stops 40 short of the base's near (right) edge
		float edge = base.collision.getCollision().getMaxX();
		GameObject foot = soldier(gm, 3, edge + 40, 400);
		// Two frames to pick a target.
		Play.frames(2);
		assertSame(base, atkTarget(foot));
		// an artillery man (range 550), having faced the base with a step out of reach, brought 450 from the
		// tower's centre and 511 from that edge takes the tower
		RectBox towerBox = tower.collision.getCollide();
		GameObject gun = soldier(gm, 5, 3000, towerBox.getCenterY());
		gun.getComponent(NPC.class).setPosition((int) (gun.position.x + towerBox.getCenterX() - 450 - gun.collision.getCollide().getCenterX()), (int) gun.position.y);
		Play.frames(1);
		assertSame(tower, atkTarget(gun));
		// its shot (as a mage's) is drawn first at its own depth, then toward the tower's
		Npc_Bullet_Go shot = new Npc_Bullet_Go(2, gun);
		shot.setPosition(gun.position.x(), gun.position.y() + 50);
		shot.setGameObject(tower);
		gm.addThreeD(shot);
		Play.frames(2);
		RectBox from = gun.collision.getCollision(), to = tower.collision.getCollision();
		// After two frames, Z must be below the midpoint of the two depth values.
		assertTrue(shot.Z() < (from.getMaxY() - from.height / 2 + to.getMaxY() + to.height / 2) / 2);
	}
}
