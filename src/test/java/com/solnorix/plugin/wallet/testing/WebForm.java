/*
 * Fetches a page over HTTP, scrapes its post form and input fields with regular expressions, posts
 * them back and returns the response body as text.
 */
package com.solnorix.plugin.wallet.testing;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Robolectric's WebView runs no page: a test submits a page's form as a browser does. The page is fetched, and its
 * inputs (the value the page holds, or the one the user typed) are posted form-encoded to the form's action.
 */
public final class WebForm {
    private WebForm() {
    }

    /** The answer page of the submit. */
    public static String submit(String pageUrl, Map<String, String> typed) throws Exception {
        URL page = new URL(pageUrl);
        String html = read(page.openStream());
        // Only a form written exactly as method="post" followed by action="..." matches, and the
        // first such form is used; a page without one fails with its HTML in the message.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(html);
        if (!form.find()) {
            throw new IllegalStateException("no form in " + html);
        }
        StringBuilder body = new StringBuilder();
        // Inputs match only in the attribute order [type="word" ]name="word"[ value="..."],
        // anywhere in the page, and group 2 is null when there is no value attribute.
        Matcher input = Pattern.compile("<input (?:type=\"\\w+\" )?name=\"(\\w+)\"(?: value=\"([^\"]*)\")?").matcher(html);
        while (input.find()) {
            // A typed value wins over the page's, so an input name="card" value="" with typed
            // card=6222 posts card=6222, an input with neither posts an empty value, and typed
            // names the page lacks are never sent.
            String value = typed.getOrDefault(input.group(1), input.group(2) == null ? "" : input.group(2));
            body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=').append(URLEncoder.encode(value, "UTF-8"));
        }
        // The action is resolved against the page URL, so a relative action such as /submit goes
        // to the page's own host and port.
        HttpURLConnection post = (HttpURLConnection) new URL(page, form.group(1)).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For a 4xx or 5xx status getInputStream throws an IOException, so an error status fails
        // the call instead of returning the error page.
        return read(post.getInputStream());
    }

    /**
     * Reads the whole stream as UTF-8 and always closes it.
     */
    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
