/*
 * Snapshots the status, media type and string headers of a JAX-RS response at construction, then
 * lets callers chain soft checks against expected values. Failures collect in one AssertJ
 * SoftAssertions instance and surface only when verify runs, so verify must be called after the
 * with* calls.
 */
package com.fenvovio.client.verification;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.assertj.core.api.SoftAssertions;
import org.jetbrains.annotations.NotNull;

public class ResponseValidator {
    private final SoftAssertions softly = new SoftAssertions();
    private final Integer actualStatus;
    private final MediaType actualMediaType;
    private final MultivaluedMap<String, String> actualHeaders;

    public ResponseValidator(@NotNull Response response){
        this.actualStatus = response.getStatus();
        this.actualMediaType = response.getMediaType();
        this.actualHeaders = response.getStringHeaders();
    }

    public ResponseValidator withStatus(@NotNull Integer expectedStatus){
        softly.assertThat(actualStatus)
                .withFailMessage("Actual status code [%s] does not match expected [%s]",
                        actualStatus, expectedStatus)
                .isEqualTo(expectedStatus);
        return this;
    }

    public ResponseValidator withMediaType(@NotNull MediaType expectedMediaType){
        // Both sides are compared as strings; String.valueOf turns a missing media type into
        // "null", so the check fails instead of throwing.
        softly.assertThat(String.valueOf(actualMediaType))
                .withFailMessage("Actual media type [%s] does not match expected [%s]",
                        String.valueOf(actualMediaType), expectedMediaType.toString())
                .isEqualTo(expectedMediaType.toString());
        return this;
    }

    public ResponseValidator withHeaders(@NotNull Map<String, List<String>> expectedHeaders){
        // An empty expected map adds no check at all.
        if (!expectedHeaders.isEmpty()) {
            // Entries match on whole value lists, so expected ["a"] does not match actual
            // ["a","b"] for one key.
            softly.assertThat(actualHeaders)
                    .withFailMessage("Actual headers %s does not contain expected %s",
                            actualHeaders.entrySet(), expectedHeaders.entrySet())
                    .containsAllEntriesOf(expectedHeaders);
        }
        return this;
    }

    /**
     * Throws once, reporting every failed check together.
     */
    public void verify(){ softly.assertAll(); }
}
