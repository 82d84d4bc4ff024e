// Stand-in for Google Play Games' leaderboards and achievements: no games service is reached.
// What is sent is kept in memory for this process, and each screen is an intent carrying it.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public final class Games {

    private static void check(GoogleApiClient client) {
        if (client == null || !client.isConnected())
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    public static final class Leaderboards {
        public static final String ACTION = "com.google.android.gms.games.VIEW_LEADERBOARD";
        /**
         * Unlike Play Games, which sends scores to its servers, this stub keeps only the highest
         * score per id, in a static map for the process. getLeaderboardIntent returns it in a
         * score extra.
         */
        private static final HashMap<String, Long> best = new HashMap<>();

        public static void submitScore(GoogleApiClient client, String id, long score) {
            check(client);
            Long b = best.get(id);
            if (b == null || score > b)
                best.put(id, score);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
            check(client);
            Intent i = new Intent(ACTION).putExtra("leaderboard", id);
            if (best.containsKey(id))
                i.putExtra("score", (long) best.get(id));
            return i;
        }
    }

    public static final class Achievements {
        public static final String ACTION = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
        private static final ArrayList<String> unlocked = new ArrayList<>();
        private static final HashMap<String, Integer> steps = new HashMap<>();

        public static void unlock(GoogleApiClient client, String id) {
            check(client);
            if (!unlocked.contains(id))
                unlocked.add(id);
        }

        public static void increment(GoogleApiClient client, String id, int n) {
            check(client);
            Integer s = steps.get(id);
            steps.put(id, (s == null ? 0 : s) + n);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            check(client);
            return new Intent(ACTION).putStringArrayListExtra("unlocked", new ArrayList<>(unlocked))
                    .putExtra("steps", new HashMap<>(steps));
        }
    }
}
