// Stands in for TagAliasCallback of the JPush Android SDK (cn.jiguang.sdk:jpush): the answer of setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
