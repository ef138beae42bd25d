/*
 * Persists save text in the app-private SharedPreferences file "data". Each slot holds one string
 * under the key "data" plus the slot number, so slot 1 is "data1".
 */
package com.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class NetHander {
    private Context activity;

    public NetHander(Context activity) {
        this.activity = activity;
    }

    public boolean saveGameData(String data, int type) {
        SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("data" + type, data);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public String getGameData(int type) throws PackageManager.NameNotFoundException {
        // 获取存档文件
        SharedPreferences sp = activity.getSharedPreferences("data", Context.MODE_PRIVATE);
        // 未找到时返回空字符串
        return sp.getString("data" + type, "");
    }

}
