package com.evdefen.club.View.my.personal;

/**
 * 个人主页 收藏 tab: the posts that the user in the "yhid" argument has collected, shown like
 * their own posts.
 */
public class PersonalCollectionFragment extends PersonalDynamicFragment {

    @Override
    String getUrl() {
        return "https://api.example/pub/grzy/getScList";
    }
}
