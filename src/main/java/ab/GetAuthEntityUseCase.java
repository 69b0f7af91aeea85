package ab;

import com.tornetra.client.data.AuthStorage;

import io.reactivex.Single;

import qa.AuthEntity;

/** The saved session; with nothing saved, one with an empty school and login. */
public final class GetAuthEntityUseCase {
    public static final class Params {
    }

    private final AuthStorage authStorage;

    public GetAuthEntityUseCase(AuthStorage authStorage) {
        this.authStorage = authStorage;
    }

    public Single<AuthEntity> execute(Params params) {
        // fromCallable defers the preferences read until subscription, on whichever scheduler
        // subscribes.
        return Single.fromCallable(authStorage::load);
    }
}
