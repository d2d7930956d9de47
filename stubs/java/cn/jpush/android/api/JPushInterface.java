// Stands in for JPushInterface of the JPush Android SDK (cn.jiguang.sdk:jpush, served by no registry here): a
// plain stand-in that registers nothing and reports success (code 0) with the alias and tags it was given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }
}
