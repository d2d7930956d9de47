/*
 * Subclasses JPush's JCommonService with an empty body, so all behavior is inherited.
 */
package com.evdefen.club.Service;

import cn.jpush.android.service.JCommonService;

public class JPService extends JCommonService {
}
