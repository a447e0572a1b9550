package com.bosch.diax.controller.url;

import com.bosch.diax.controller.api.RequestException;
import com.bosch.diax.controller.api.UrlDecodeException;
import com.bosch.diax.controller.impl.core.QueueEntry;
import com.bosch.diax.json.JSONObject;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @brief DiaX-Controller URL Pattern, that is assigned with an Url Handler
 *
 */
public class UrlPattern {
    private String regex;
    private UrlHandlerBase urlHandler;
    private Pattern compiledPattern;
    
    /**
     * @brief Construct a new UrlPattern
     * 
     * @param regex regular expression of the URL pattern
     * @param urlHandler to be called, when URL matches the uses regular expression
     */
    protected UrlPattern(String regex, UrlHandlerBase urlHandler) {
        this.regex = regex;
        this.urlHandler = urlHandler;
    }
    
    /**
     * @brief Collect QueueEntries regarding URL, evaluating all UrlPatterns of a list
     * 
     * Each UrlPattern is matched against passed URL. If a pattern matches, its assigned
     * UrlHandler is called with passed URL, body and the matched path segments. The first
     * non-null result of a UrlHandler is returned.
     * 
     * @param patterns list of UrlPatterns to evaluate
     * @param url for which QueueEntries shall be created
     * @param body of HTTP request referred by URL
     * @return QueueEntries for processing, based on URL
     * @throws UrlDecodeException if no UrlPattern is found to handle query
     * @throws RequestException if URL could not be resolved.
     */
    public static QueueEntry[] resolveEntries(ArrayList patterns, String url, JSONObject body) throws RequestException, UrlDecodeException {
        // Patterns are tried in list order and the first non-null handler result wins, so a more
        // specific pattern must come before a broader one.
        for (Object url_pattern : patterns) {
            QueueEntry[] res = null;
            UrlPattern data = (UrlPattern) url_pattern;
            
            // compile lazily on first use
            if (data.compiledPattern == null) {
                // The pattern is compiled on first use and then reused for later URLs.
                data.compiledPattern = Pattern.compile(data.regex);
            }            
            Matcher matcher =  data.compiledPattern.matcher(url);

            // find() matches anywhere in the URL, not the whole string, so the regex needs its own
            // anchors if a full match is intended.
            if (matcher.find()) {
                // A limit of -1 keeps trailing empty segments, e.g. "ecu/5/" gives ["ecu", "5",
                // ""].
                String[] path = matcher.group().split("\\/", -1);
                res = data.urlHandler.handle(url, body, path);
            }
            
            // A null result lets the next pattern try the same URL.
            if (res != null) return res;
        }
        
        // Reached when no pattern matched or every matching handler returned null, including for
        // an empty list.
        throw new UrlDecodeException(url);
    }
}
