/*
 * Names a per-user channel from the provider's current user id, read on each call.
 */
package app.channel;

import core.Channel;
import pusher.EventDispatcher;
import user.UserProvider;

public final class ServerToUserChannel extends Channel {
    public final UserProvider user;

    public ServerToUserChannel(UserProvider user, EventDispatcher eventDispatcher) {
        super(eventDispatcher);
        this.user = user;
    }

    @Override
    public final String getName() {
        // Calling this after the id is cleared throws rather than building a name with null.
        if (user.getUserId() == null) {
            throw new IllegalStateException("User id is null in ServerToUserChannel");
        }
        return "#server-to-user-" + user.getUserId();
    }
}
