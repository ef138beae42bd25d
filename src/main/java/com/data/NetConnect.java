/*
 * Saves and restores the game state held in GameInfo as one JSON document, stored through
 * NetHander in save slot 1. doGet reads the stored text. When the text is empty it writes the
 * current in-memory state instead; otherwise it parses each section (inscriptions, hero skins,
 * inscription flags, player, server status, rank) back into the shared GameInfo arrays and objects
 * in place. doSave builds the same sections with the matching save methods, so each get/save pair
 * must keep the same keys and layout. After a load, updateLoginTime ages the ranking and server
 * status when a day has passed, then saves again.
 */
package com.data;

import android.content.pm.PackageManager;

import com.bean.HeroAttribute;
import com.bean.Player;
import com.util.ServerTime;

import frame.iptv.utils.Logger;
import frame.ott.game.core.OttSystem;
import frame.ott.game.utils.MathUtils;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetConnect {
    /**
     * NetHander is built from OttSystem.screenActivity when this object is created, so that
     * activity must already be set by then.
     */
    NetHander netHander = new NetHander(OttSystem.screenActivity);

    public void doGet() {
        try {
            String data = netHander.getGameData(1);
            Logger.i("net", "data:" + data);
            // A first run has no stored text (getGameData gives ""), so the current GameInfo
            // defaults are written as the first save.
            if (data == null || "".equals(data)) {
                doSave();
            } else {
                // Sections are applied one after another. A missing key or bad value throws
                // JSONException, which ends the load with the earlier sections already written
                // into GameInfo.
                JSONObject jo = new JSONObject(data);

                // 铭文
                String inscription = jo.getString("heroInscriptions");
                getInscription(inscription);

                String heros = jo.getString("hero");
                getHero(heros);

                String inscriptionFlag = jo.getString("inscriptionFlag");
                getInscriptionFlag(inscriptionFlag);

                String playerStr = jo.getString("player");
                getPlayer(playerStr);

                String serverStatus = jo.getString("serverStatus");
                getServerStatus(serverStatus);

                String rank = jo.getString("rank");
                getRank(rank);

                // Runs last because it reads player.loginTime, which getPlayer has just restored.
                updateLoginTime();

            }
        } catch (PackageManager.NameNotFoundException | JSONException e) {
        }

    }

    /**
     * Compares the last saved login time with now. savePlayer always stores the current time as
     * loginTime, so after the save at the end of this method the next call measures from this
     * moment. For example, a save two days ago gives day = 2, so each rival gets
     * MathUtils.random(0, 10) extra stars.
     */
    private void updateLoginTime() {
        long loginTime = GameInfo.player.loginTime;
        try {
            int day = ServerTime.daysBetween(new Date(loginTime), new Date(System.currentTimeMillis()));
            Logger.i("net", "updateLoginTime:" + day);
            if (day > 0) {
                // 随机星星
                for (int i = 1; i < GameInfo.rankArray.length; i++) {
                    Player player = GameInfo.rankArray[i];
                    int starNum = MathUtils.random(0, (day * 5));
                    player.addStar(starNum);
                }
                // 随机服务器繁荣度情况
                for (int i = 0; i < GameInfo.server_status.length; i++) {
                    int random = MathUtils.random(0, 99);
                    if (random < 5) {
                        GameInfo.server_status[i] = 0;
                    } else if (random < 60) {
                        GameInfo.server_status[i] = 1;
                    } else if (random < 100) {
                        GameInfo.server_status[i] = 2;
                    }
                }

                // Writes the changed ranks and statuses along with a new loginTime, so the same
                // elapsed days are not applied again on the next load.
                doSave();

            }
        } catch (ParseException e) {
        }
    }

    /**
     * Reads a flat JSON array back into the three-level heroInscriptions array, which must already
     * be allocated. Its sizes decide how many values are read.
     */
    private void getInscription(String data) throws PackageManager.NameNotFoundException, JSONException {
        JSONArray ja = new JSONArray(data);
        int[][][] heroInscriptions = GameInfo.heroInscriptions;
        int l1 = 5;
        int l2 = 8;
        for (int i = 0; i < heroInscriptions.length; i++) {
            int[][] array01 = heroInscriptions[i];
            for (int j = 0; j < array01.length; j++) {
                int[] array02 = array01[j];
                for (int k = 0; k < array02.length; k++) {
                    // Row-major position with 8 values per inner row and 5 rows per hero. For
                    // example, i=1, j=2, k=3 gives 40 + 16 + 3 = 59. saveInscription uses the same
                    // formula.
                    int index = i * l2 * l1 + j * l2 + k;
                    heroInscriptions[i][j][k] = ja.getInt(index);
                }
            }
        }
    }

    /**
     * Copies one stored value into each slot of inscriptionsFlags. A stored array shorter than the
     * slot count throws JSONException.
     */
    private void getInscriptionFlag(String data) throws PackageManager.NameNotFoundException, JSONException {
        JSONArray ja = new JSONArray(data);
        int[] inscriptionsFlags = GameInfo.inscriptionsFlags;
        for (int i = 0; i < inscriptionsFlags.length; i++) {
            inscriptionsFlags[i] = ja.getInt(i);
        }
    }

    /**
     * Every key but monthlyTime (absent until a pass is bought) is required. A missing field
     * throws, and the fields set before it stay changed.
     */
    private void getPlayer(String data) throws JSONException, PackageManager.NameNotFoundException {
        Player player = GameInfo.player;
        Logger.i("net", "getPlayer:" + data);
        JSONObject jo = new JSONObject(data);
        player.nickName = jo.getString("nickName");
        // This is the time of the last save, not of the first login, because savePlayer writes the
        // current time under this key.
        player.loginTime = jo.getLong("loginTime");
        player.equipmentId = jo.getInt("selbetixId");
        player.exp = jo.getInt("exp");
        player.lv = jo.getInt("lv");
        player.heroId = jo.getInt("heroId");
        player.skinId = jo.getInt("skinId");
        player.Strength = jo.getInt("Strength");
        player.lastTime = jo.getLong("lastTime");
        player.equipmentId = jo.getInt("selbetixId");
        player.expMultiply = jo.getInt("expMultiply");
        player.scoreMultiply = jo.getInt("scoreMultiply");
        player.startStatuse = jo.getInt("startStatuse");
        // 包月相关
        if (jo.has("monthlyTime")) {
            player.setMonthlyTime(jo.getString("monthlyTime"));
        }
    }


    /**
     * Serialises every section from GameInfo into one object and overwrites slot 1. The key names
     * here are the ones doGet reads back with getString.
     */
    public void doSave() {
        JSONObject jo = new JSONObject();
        try {
            // savePlayer returns a String, so the player section is stored as a JSON-encoded
            // string value. doGet's getString followed by a fresh parse handles both this and the
            // array sections.
            jo.put("player", savePlayer());
            jo.put("hero", saveHero());
            jo.put("heroInscriptions", saveInscription());
            jo.put("serverStatus", saveServerStatus());
            jo.put("inscriptionFlag", saveInscriptionFlag());
            jo.put("rank", saveRank());
            netHander.saveGameData(jo.toString(), 1);
        } catch (JSONException | PackageManager.NameNotFoundException e) {
        }


    }

    private JSONArray saveServerStatus() {
        JSONArray ja = new JSONArray();
        int[] server_status = GameInfo.server_status;
        for (int i = 0; i < server_status.length; i++) {
            ja.put(server_status[i]);
        }
        Logger.i("net", "saveServerStatus:" + ja.toString());
        return ja;
    }

    /**
     * Overwrites each server_status slot with the stored value at the same index.
     */
    private void getServerStatus(String data) throws JSONException {
        JSONArray ja = new JSONArray(data);
        int[] server_status = GameInfo.server_status;
        for (int i = 0; i < server_status.length; i++) {
            server_status[i] = ja.getInt(i);
        }
    }

    /**
     * Each hero becomes an object whose keys join "h", the hero index and the skin index. For
     * example, hero 1, skin 2 gives "h12".
     */
    private JSONArray saveHero() throws JSONException {
        HeroAttribute[] heroAttributes = GameInfo.heroAttributes;
        JSONArray ja = new JSONArray();
        for (int i = 0; i < heroAttributes.length; i++) {
            HeroAttribute heroAttribute = heroAttributes[i];
            JSONObject jo = new JSONObject();
            int[] skinIds = heroAttribute.getSkinIds();
            for (int j = 0; j < skinIds.length; j++) {
                jo.put("h" + i + j, skinIds[j]);
            }
            ja.put(jo);
        }
        return ja;
    }

    /**
     * Fills each hero's existing skinIds array in place. The number of heroes and skins comes from
     * the current GameInfo, not from the stored data.
     */
    private void getHero(String data) throws JSONException {
        HeroAttribute[] heroAttributes = GameInfo.heroAttributes;
        JSONArray ja = new JSONArray(data);
        for (int i = 0; i < heroAttributes.length; i++) {
            HeroAttribute heroAttribute = heroAttributes[i];
            JSONObject jo = new JSONObject(ja.getString(i));
            int[] skinIds = heroAttribute.getSkinIds();
            for (int j = 0; j < skinIds.length; j++) {
                skinIds[j] = jo.getInt("h" + i + j);
            }
        }
    }

    private String savePlayer() throws JSONException {
        Player player = GameInfo.player;
        JSONObject jo = new JSONObject();
        jo.put("nickName", player.nickName);
        // Stores the save moment rather than player.loginTime. updateLoginTime relies on this to
        // count days since the last save.
        jo.put("loginTime", System.currentTimeMillis());
        jo.put("exp", player.exp);
        jo.put("lv", player.lv);
        jo.put("selbetixId", player.equipmentId);
        jo.put("heroId", player.heroId);
        jo.put("skinId", player.skinId);
        jo.put("Strength", player.Strength);
        jo.put("lastTime", player.lastTime);
        jo.put("selbetixId", player.equipmentId);
        jo.put("expMultiply", player.expMultiply);
        jo.put("scoreMultiply", player.scoreMultiply);
        jo.put("startStatuse", player.startStatuse);
        // 包月相关
        jo.put("monthlyTime", player.getMonthlyTime());

        Logger.i("net", "savePlayer:" + jo.toString());
        return jo.toString();
    }

    /**
     * Stores only nickName, dan, starNum and rank for each ranking entry. Other Player fields of
     * rivals are not saved.
     */
    private JSONArray saveRank() throws JSONException {
        Player[] rankArray = GameInfo.rankArray;
        JSONArray ja = new JSONArray();
        for (int i = 0; i < rankArray.length; i++) {
            Player player = rankArray[i];
            JSONObject jo = new JSONObject();
            jo.put("nickName", player.nickName);
            jo.put("dan", player.dan);
            jo.put("starNum", player.starNum);
            jo.put("rank", player.rank);
            ja.put(jo);
        }
        return ja;
    }

    private void getRank(String data) throws JSONException {
        Player[] rankArray = GameInfo.rankArray;
        JSONArray ja = new JSONArray(data);
        // Iterates over the stored entries and writes each into the existing Player object at the
        // same index.
        for (int i = 0; i < ja.length(); i++) {
            JSONObject jo = new JSONObject(ja.getString(i));
            rankArray[i].nickName = jo.getString("nickName");
            rankArray[i].dan = jo.getInt("dan");
            rankArray[i].starNum = jo.getInt("starNum");
            rankArray[i].rank = jo.getInt("rank");
        }
    }

    /**
     * Writes each value at its computed flat index with ja.put(index, value), giving the layout
     * getInscription reads.
     */
    private JSONArray saveInscription() throws PackageManager.NameNotFoundException, JSONException {
        JSONArray ja = new JSONArray();
        int[][][] heroInscriptions = GameInfo.heroInscriptions;
        int l1 = 5;
        int l2 = 8;
        for (int i = 0; i < heroInscriptions.length; i++) {
            int[][] array01 = heroInscriptions[i];
            for (int j = 0; j < array01.length; j++) {
                int[] array02 = array01[j];
                for (int k = 0; k < array02.length; k++) {
                    int index = i * l2 * l1 + j * l2 + k;
                    ja.put(index, array02[k]);
                }
            }
        }
        Logger.i("net", "saveInscription:" + ja.toString());
        return ja;
    }

    /**
     * Stores inscriptionsFlags in slot order, matching how getInscriptionFlag reads them.
     */
    private JSONArray saveInscriptionFlag() throws PackageManager.NameNotFoundException, JSONException {
        JSONArray ja = new JSONArray();
        int[] inscriptionsFlags = GameInfo.inscriptionsFlags;
        for (int i = 0; i < inscriptionsFlags.length; i++) {
            ja.put(inscriptionsFlags[i]);
        }
        Logger.i("net", "saveInscriptionFlag:" + ja.toString());
        return ja;
    }

}
