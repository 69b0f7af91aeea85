/*
 * Builds the request for the user's journals using the token of the saved session. Maybe.defer
 * runs the lambda at each subscription, so the token is read when the request starts, not when
 * execute is called. Params carries nothing.
 */
package usecase;

import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.data.ServerApi;

import entity.JournalEntity;
import entity.ResponseEntity;

import io.reactivex.Maybe;

import java.util.List;

/** The signed-in user's journals from the server. */
public final class GetJournalsUseCase {
    public static final class Params {
    }

    private final ServerApi api;
    private final AuthStorage authStorage;

    public GetJournalsUseCase(ServerApi api, AuthStorage authStorage) {
        this.api = api;
        this.authStorage = authStorage;
    }

    public Maybe<ResponseEntity<List<JournalEntity>>> execute(Params params) {
        return Maybe.defer(() -> api.journals(authStorage.load().getToken()));
    }
}
