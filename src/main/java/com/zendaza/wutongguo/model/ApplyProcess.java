package com.zendaza.wutongguo.model;

import java.util.Date;

/**
 * The older screens' name for one process step of an application (bean.ApplyProcessWutongguo).
 * Its date is the bean's OptionDate: the bean's getDate() is another field, a text.
 */
public interface ApplyProcess {
	String getID();
	String getName();
	int getStepNo();
	Date getOptionDate();
	void setOptionDate(Date optionDate);
	Boolean getIsPassed();
	void setIsPassed(Boolean isPassed);

	default String getCode() {
		return getID();
	}

	default String getProcessId() {
		return getID();
	}

	default int getOrder() {
		return getStepNo();
	}

	default boolean isProcessed() {
		return Boolean.TRUE.equals(getIsPassed());
	}

	default void setReached(boolean reached) {
		setIsPassed(reached);
	}
}
