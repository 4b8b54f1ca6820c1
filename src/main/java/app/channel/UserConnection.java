/*
 * Ties a user id to a server-to-user channel and to a channel manager shared through the event
 * dispatcher. The constructor fetches or creates that manager, builds the channel with itself as
 * the id provider, and registers a listener for all connection states. When the listener sees the
 * first or fourth state, it removes a subscribed channel from the manager's map, posts an action
 * with code 4 while the connection is connected, and clears the user id.
 */
package app.channel;

import com.google.gson.Gson;

import connection.ConnectionContext;
import core.ChannelEntry;
import core.ChannelManager;
import event.ConnectionState;
import event.Event;
import event.EventListener;
import pusher.EventDispatcher;
import subscription.SubscriptionState;
import tasks.ActionRunnable;
import user.UserProvider;

import java.util.Set;
import java.util.logging.Logger;

public final class UserConnection implements UserProvider {
    public static final Gson gson = new Gson();
    public static final Logger logger = Logger.getLogger(UserProvider.class.getName());

    public String userId;
    public final ServerToUserChannel serverChannel;
    public final ChannelManager channelRegistry;

    public UserConnection(ConnectionContext connectionContext, EventDispatcher eventDispatcher) {
        ChannelManager channelManager;
        // The dispatcher's channel manager is created lazily and shared
        synchronized (eventDispatcher) {
            if (eventDispatcher.channelManager == null) {
                eventDispatcher.channelManager = new ChannelManager(eventDispatcher);
            }
            channelManager = eventDispatcher.channelManager;
        }
        channelRegistry = channelManager;
        // The channel keeps this object as its provider, so its name always follows the current
        // userId field.
        serverChannel = new ServerToUserChannel(this, eventDispatcher);
        ((Set) connectionContext.eventListeners.get(ConnectionState.ALL)).add(new StateListener(this));
    }

    @Override
    public final String getUserId() {
        return userId;
    }

    public static final class StateListener implements EventListener {
        public final UserConnection owner;

        public StateListener(UserConnection owner) {
            this.owner = owner;
        }

        @Override
        public final void onEvent(Event event) {
            // Only the first and fourth states drop the server channel and the user id
            switch (event.state.ordinal()) {
                case 0:
                case 3:
                    UserConnection userConnection = owner;
                    // Only a subscribed channel is removed from the map; the id is cleared below
                    // either way.
                    if (userConnection.serverChannel.state == SubscriptionState.SUBSCRIBED) {
                        ChannelManager channelManager = userConnection.channelRegistry;
                        String name = userConnection.serverChannel.getName();
                        if (name == null) {
                            throw new IllegalArgumentException("Cannot unsubscribe from null channel");
                        }
                        ChannelEntry entry = (ChannelEntry) channelManager.channels.remove(name);
                        // The action is posted only when the entry existed and the manager's
                        // connection is connected, so a missing entry or a closed connection just
                        // ends with the map removal.
                        if (entry != null && ((ConnectionContext) channelManager.connection).state == ConnectionState.CONNECTED) {
                            channelManager.dispatcher.post(new ActionRunnable(4, channelManager, entry));
                        }
                    }
                    // Clearing the id makes later getName calls on the server channel throw until
                    // a new id is assigned.
                    userConnection.userId = null;
                    return;
            }
        }

        @Override
        public final void onError(String message, String code, Exception e) {
            logger.warning(message);
        }
    }
}
