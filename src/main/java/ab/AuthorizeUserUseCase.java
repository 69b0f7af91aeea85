/*
 * Signs in by sending the school, login and password to the server's login call, then stores the
 * session the server returns. The caller learns only whether this succeeded or failed.
 */
package ab;

import com.tornetra.client.data.AuthStorage;
import com.tornetra.client.data.ServerApi;

import io.reactivex.Completable;

/** Signs in on the server and saves the session it answers. */
public final class AuthorizeUserUseCase {
    public static final class Params {
        private final String school;
        private final String login;
        private final String password;

        public Params(String school, String login, String password) {
            this.school = school;
            this.login = login;
            this.password = password;
        }
    }

    private final ServerApi api;
    private final AuthStorage authStorage;

    public AuthorizeUserUseCase(ServerApi api, AuthStorage authStorage) {
        this.api = api;
        this.authStorage = authStorage;
    }

    public Completable execute(Params params) {
        // The session is saved before completion is signalled. If the login call fails, nothing is
        // saved and the error passes through.
        return api.login(params).doOnSuccess(authStorage::save).ignoreElement();
    }
}
