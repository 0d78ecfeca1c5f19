/*
 * Builds ApiErrorMapper from a Retrofit HttpException that carries a JSON error body. It checks
 * how the HTTP status picks the business exception class, and when a body counts as a business
 * error.
 */
package app.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

public class ApiErrorMapperTest {

    /**
     * Response.error gives the non-2xx response, with status and body, that Retrofit wraps in
     * HttpException.
     */
    private static ApiErrorMapper mapper(int status, String body) {
        return new ApiErrorMapper(new HttpException(
                Response.error(status, ResponseBody.create(body, MediaType.get("application/json")))));
    }

    @Test
    public void statusPicksTheKindOfBusinessErrorAndTheMessageIsItsArgument() {
        ApiErrorMapper locked = mapper(423, "{\"errorCode\":423,\"errorMessage\":\"locked\"}");
        assertTrue(locked.hasBusinessError());
        assertTrue(locked.getBusinessException() instanceof LockedException);
        assertEquals("locked", locked.getBusinessException().getArgument());
        assertTrue(mapper(410, "{\"errorCode\":7}").getBusinessException() instanceof ExpiredException);
        assertTrue(mapper(429, "{\"errorMessage\":\"later\"}").getBusinessException() instanceof ThrottledException);
        // The class follows the status alone, and the body's errorCode (7, 12) does not change it.
        // An unlisted status such as 409 falls back to plain BusinessException.
        assertEquals(BusinessException.class, mapper(409, "{\"errorCode\":12}").getBusinessException().getClass());
    }

    @Test
    public void bodyWithoutAnExplanationIsNoBusinessError() {
        // Neither a non-JSON body nor an empty JSON object carries an explanation, so no business
        // error is reported.
        assertFalse(mapper(500, "<html>Internal error</html>").hasBusinessError());
        assertFalse(mapper(500, "{}").hasBusinessError());
    }
}
