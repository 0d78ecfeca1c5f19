package obneza;

import repository.DigipassRepository;

/**
 * Hands out the repository of activated tokens.
 */
public final class RepositoryFactory {

    private RepositoryFactory() {
    }

    public static DigipassRepository getRepository() {
        return new DigipassRepository();
    }
}
