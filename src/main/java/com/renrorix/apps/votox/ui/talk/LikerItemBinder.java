/*
 * Contract for filling one LikerItemView from one LikedUser.
 */
package com.renrorix.apps.votox.ui.talk;

import com.renrorix.apps.votox.data.model.json.LikedUser;

public interface LikerItemBinder {
    void bind(LikerItemView likerItemView, LikedUser likedUser);
}
