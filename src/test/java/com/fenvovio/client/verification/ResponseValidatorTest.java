/*
 * Tests a fluent response checker whose with-methods record expectations against a built JAX-RS
 * Response and whose verify throws one AssertionError listing every mismatch. Each test adds
 * checks to a shared validator and reads the failure message.
 */
package com.fenvovio.client.verification;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.junit.Test;

public class ResponseValidatorTest {
    /**
     * The response is 404, JSON with a UTF-8 charset, and X-Id sent twice as a then b; JUnit 4
     * builds a fresh test instance per method, so checks never leak between tests.
     */
    private final ResponseValidator validator = new ResponseValidator(Response.status(404)
            .type("application/json;charset=UTF-8").header("X-Id", "a").header("X-Id", "b").build());

    /**
     * Returns the aggregated failure text so each test can assert on its wording.
     */
    private String failureOf(ResponseValidator checked) {
        return assertThrows(AssertionError.class, checked::verify).getMessage();
    }

    @Test
    public void matchingChecksVerifySilently() {
        validator.withStatus(404)
                .withMediaType(MediaType.valueOf("application/json;charset=UTF-8"))
                .withHeaders(Map.of("X-Id", List.of("a", "b")))
                .verify();
    }

    @Test
    public void statusMismatchIsReported() {
        assertTrue(failureOf(validator.withStatus(200))
                .contains("Actual status code [404] does not match expected [200]"));
    }

    @Test
    public void mediaTypeWithOtherCharsetFails() {
        // The charset parameter takes part in the comparison.
        assertTrue(failureOf(validator.withMediaType(MediaType.APPLICATION_JSON_TYPE))
                .contains("Actual media type [application/json;charset=UTF-8] does not match expected [application/json]"));
    }

    @Test
    public void headerValuesInOtherOrderFail() {
        // Header values are compared as ordered lists, so b,a fails.
        assertTrue(failureOf(validator.withHeaders(Map.of("X-Id", List.of("b", "a"))))
                .contains("does not contain expected [X-Id=[b, a]]"));
    }

    @Test
    public void missingMediaTypeFailsAtVerify() {
        // A missing media type fails only at verify, beside the status mismatch.
        String message = failureOf(new ResponseValidator(Response.status(500).build())
                .withStatus(200).withMediaType(MediaType.APPLICATION_JSON_TYPE));
        assertTrue(message, message.contains("Actual media type [null]") && message.contains("[500]"));
    }

    @Test
    public void allFailuresComeTogetherAtVerify() {
        // The ignored return values show each check is recorded on the validator itself.
        validator.withStatus(200).withMediaType(MediaType.TEXT_PLAIN_TYPE).withHeaders(Map.of("X-Id", List.of("c")));
        String message = failureOf(validator);
        assertTrue(message, message.contains("3 assertions failed"));
    }
}
