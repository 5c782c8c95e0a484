/*
 * Lookup table that maps presenter classes to their view-state providers, view classes to their
 * presenter binders, and strategy classes to strategy instances. All three maps are filled once in
 * the static initializer when the class loads, and after that they are only read. Each getter is
 * therefore a plain map lookup keyed by the exact Class object.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ua.gardarix.quizzen.answers.AnswersFragment;
import ua.gardarix.quizzen.answers.AnswersFragment$$PresentersBinder;
import ua.gardarix.quizzen.answers.AnswersPresenter;
import ua.gardarix.quizzen.answers.AnswersPresenter$$ViewStateProvider;
import ua.gardarix.quizzen.quiz.QuizPresenter;
import ua.gardarix.quizzen.quiz.QuizPresenter$$ViewStateProvider;
import ua.gardarix.quizzen.quiz.view.QuizFragment;
import ua.gardarix.quizzen.quiz.view.QuizFragment$$PresentersBinder;

public final class MoxyReflector {
  private static Map<Class<?>, Object> sViewStateProviders;

  private static Map<Class<?>, List<Object>> sPresenterBinders;

  /**
   * Each strategy class maps to one instance, so every caller that asks for the same class gets
   * the same object.
   */
  private static Map<Class<?>, Object> sStrategies;

  static {
    sViewStateProviders = new HashMap<>();
    sViewStateProviders.put(AnswersPresenter.class, new AnswersPresenter$$ViewStateProvider());
    sViewStateProviders.put(QuizPresenter.class, new QuizPresenter$$ViewStateProvider());

    sPresenterBinders = new HashMap<>();
    // Each view maps to a list because the value type allows several binders; here each list has
    // exactly one entry.
    sPresenterBinders.put(AnswersFragment.class, Arrays.<Object>asList(new AnswersFragment$$PresentersBinder()));
    sPresenterBinders.put(QuizFragment.class, Arrays.<Object>asList(new QuizFragment$$PresentersBinder()));

    sStrategies = new HashMap<>();
    sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(SkipStrategy.class, new SkipStrategy());
  }

  public static Object getViewState(Class<?> presenterClass) {
    // The lookup is by exact class, so a subclass of a registered presenter is not found and the
    // method returns null.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    if (viewStateProvider == null) {
      return null;
    }

    return viewStateProvider.getViewState();
  }

  public static List<Object> getPresenterBinders(Class<?> delegated) {
    // Returns null, not an empty list, when the class has no binders registered.
    return sPresenterBinders.get(delegated);
  }

  public static Object getStrategy(Class<?> strategyClass) {
    return sStrategies.get(strategyClass);
  }
}
