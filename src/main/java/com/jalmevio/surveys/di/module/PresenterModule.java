/*
 * Binds the presenters and a few model objects, each under @Singleton so the component builds it
 * once and hands the same object to every injectee. Through DataModule it reaches Database,
 * Repository and Context. It also binds RemoteDataSource, which DataModule's Repository provider
 * depends on, so the two modules only complete each other inside one graph.
 */
package com.jalmevio.surveys.di.module;

import android.content.Context;

import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.MainActivity.TabletPresenter;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivityPresenter;
import com.jalmevio.surveys.ui.responses.ResponsesPresenter;
import com.jalmevio.surveys.utility.ConnectionDetector;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = DataModule.class)
public class PresenterModule {

    @Provides
    @Singleton
    DraftsActivityPresenter provideDraftsActivityPresenter(Database database){
        return new DraftsActivityPresenter(database);
    }

    @Provides
    @Singleton
    TabletPresenter provideMainActivityPresenter(RemoteDataSource remoteDataSource, Database database, ConnectionDetector connectionDetector, Context context){
        return new TabletPresenter(remoteDataSource, database, connectionDetector, context);
    }

    @Provides
    @Singleton
    ResponsesPresenter provideResponsesPresenter(Repository repository){
        return new ResponsesPresenter(repository);
    }

    /**
     * Bindings are graph-wide, so this single RemoteDataSource is the one that both
     * TabletPresenter and the Repository built in DataModule receive.
     */
    @Provides
    @Singleton
    RemoteDataSource provideRemoteDataSource (Context context){
        return new RemoteDataSource(context);
    }

    @Provides
    @Singleton
    ReferenceRespondent provideReferenceRespondent() {
        // Built from fixed literal values. As a singleton, any change an injectee makes to it is
        // seen by all the others.
        return new ReferenceRespondent(0, 0, "Title Question", "questionOneResponse", "questionTwoResponse", "getQuestionThreeResponse", 0, 0, "ResponseIdString");
    }

    @Provides
    @Singleton
    Survey provideSurvey() {
        return new Survey();
    }

    @Provides
    @Singleton
    Draft provideDraft() {
        return new Draft();
    }
}
