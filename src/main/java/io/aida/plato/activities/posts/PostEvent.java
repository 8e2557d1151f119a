package io.aida.plato.activities.posts;

/**
 * Posted on the event bus when something was posted: its JSON and its type (e.g. "Quiz", "JOB").
 */
public class PostEvent {

    public final String json;
    public final String type;

    public PostEvent(String json, String type) {
        this.json = json;
        this.type = type;
    }
}
