/*
 * Exposes the radios stored in the session as LiveData for the UI. init must run before
 * getRadioLiveData, which returns null until then. Each init reloads the list from the session
 * entry RADIOS through a RadiosRepository singleton shared by the whole process.
 */
package br.com.cyroto.radioliberal995.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import br.com.cyroto.radioliberal995.helpers.Sessao;
import br.com.cyroto.radioliberal995.models.radio.Radio;

import java.util.ArrayList;

import javax.inject.Inject;

public class RadiosViewModel extends ViewModel {

	private MutableLiveData<ArrayList<Radio>> radioLiveData;

	private RadiosRepository radiosRepository;
	private Sessao session;

	@Inject
	RadiosViewModel(Sessao session){
		this.session = session;
	}

	public void init(){
		radiosRepository = RadiosRepository.getInstance();
		radioLiveData = radiosRepository.getRadios(session);
	}

	public MutableLiveData<ArrayList<Radio>> getRadioLiveData(){
		return radioLiveData;
	}

	public static class RadiosRepository{

		/**
		 * Created lazily on first use and then shared, together with its one dataset list, by
		 * every view model that calls init.
		 */
		private static RadiosRepository instance;
		private ArrayList<Radio> dataset = new ArrayList<>();

		public static RadiosRepository getInstance(){
			if(instance == null){
				instance = new RadiosRepository();
			}
			return instance;
		}

		public MutableLiveData<ArrayList<Radio>> getRadios(Sessao session){

			setRadios(session);

			MutableLiveData<ArrayList<Radio>> data = new MutableLiveData<>();

			// Every returned LiveData holds this same list object, so a later getRadios call
			// clears and refills lists already handed out.
			data.setValue(dataset);

			return data;
		}

		private void setRadios(Sessao session) {

			dataset.clear();

			// When there is no RADIOS entry, the list stays empty rather than becoming null.
			if(session.getList("RADIOS" ,Radio[].class) != null){
				dataset.addAll(session.getList("RADIOS" ,Radio[].class));
			} else {
				dataset.clear();
			}
		}
	}
}
