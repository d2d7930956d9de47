// Stands in for JCommonService of the JPush Android SDK (cn.jiguang.sdk:jpush): a plain Service that does nothing,
// for the app's JPService to extend.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
